/*
 * Runs form-encoded HTTP POST requests on a cached thread pool and hands each result to a
 * ResponseHandler on the main thread. post submits a task that turns the RequestParams into a body
 * with toString and calls request. request writes the body, reads the whole response and its
 * headers, and then chooses onSuccess for status 200, onFailure for any other status, onTimeout
 * for a socket timeout, and onFailure with the exception otherwise. post and cancelRequests share
 * the futures list under its own lock, and a task whose thread was interrupted by a cancel skips
 * delivery.
 */
package com.melnetec.plugin.certification.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 异步HTTP POST：在后台线程请求，在主线程回调ResponseHandler
 */
public class HttpClient {

	/**
	 * 30 seconds, applied to both connect and read.
	 */
	private static final int TIMEOUT = 30 * 1000;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	/**
	 * Grows with each post until cancelRequests clears it; finished futures stay in it until then.
	 */
	private final List<Future<?>> requests = new ArrayList<Future<?>>();

	public void post(Context context, final String url, final RequestParams params, final ResponseHandler responseHandler) {
		synchronized (requests) {
			requests.add(executor.submit(new Runnable() {
				@Override
				public void run() {
					// params must be non-null, because its toString runs inside the task on the
					// worker thread.
					request(url, params.toString(), responseHandler);
				}
			}));
		}
	}

	/** 取消未完成的请求，其应答不再回调 */
	public void cancelRequests(boolean mayInterruptIfRunning) {
		synchronized (requests) {
			for (Future<?> f : requests) {
				// cancel(true) interrupts a running task, which makes deliver drop its callback;
				// cancel(false) only stops tasks not yet started, and running ones still deliver.
				f.cancel(mayInterruptIfRunning);
			}
			requests.clear();
		}
	}

	void request(String url, String body, final ResponseHandler rh) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			// The body is sent as given, so it must already be form-encoded.
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream os = conn.getOutputStream();
			os.write(body.getBytes("UTF-8"));
			os.close();
			final int status = conn.getResponseCode();
			// Statuses of 400 and above are read from the error stream; if that is null the loop
			// reads nothing and the text is empty.
			InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// read returns -1 at end of stream, and the > 0 test ends the loop there.
			for (int n; in != null && (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			final String text = out.toString("UTF-8");
			final List<Header> headers = new ArrayList<Header>();
			// Only the first value of each header is kept; the entry with a null key is skipped.
			for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
				if (e.getKey() != null) {
					headers.add(new BasicHeader(e.getKey(), e.getValue().get(0)));
				}
			}
			conn.disconnect();
			deliver(new Runnable() {
				@Override
				public void run() {
					Header[] h = headers.toArray(new Header[headers.size()]);
					// Only exactly 200 counts as success; e.g. 201 or 304 goes to onFailure with
					// the body text.
					if (status == HttpURLConnection.HTTP_OK) {
						rh.onSuccess(status, h, text);
					} else {
						rh.onFailure(status, h, text, null);
					}
				}
			});
		} catch (final SocketTimeoutException e) {
			deliver(new Runnable() {
				@Override
				public void run() {
					rh.onTimeout();
				}
			});
		} catch (final Exception e) {
			deliver(new Runnable() {
				@Override
				public void run() {
					// Status 0 with null headers marks a thrown error, and the exception is passed
					// in the response position.
					rh.onFailure(0, null, e, null);
				}
			});
		}
	}

	private void deliver(Runnable r) {
		// An interrupted worker, e.g. one cancelled with mayInterruptIfRunning true, posts
		// nothing, so its handler gets no callback.
		if (!Thread.currentThread().isInterrupted()) {
			new Handler(Looper.getMainLooper()).post(r);
		}
	}
}
