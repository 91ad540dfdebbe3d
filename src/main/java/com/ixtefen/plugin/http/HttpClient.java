/*
 * Sends form POST requests on a cached thread pool and posts each outcome to the main thread.
 * post() queues execute() and keeps its Future in the requests list, pruning finished ones on each
 * call so the list does not grow; cancelAllRequests cancels those Futures. execute() writes the
 * form, reads the reply as a UTF-8 string and picks one callback: onSuccess for 2xx, onFailure for
 * other statuses, onTimeout for a socket timeout and onServerError for any other IO failure.
 * deliver() skips posting while the worker's interrupt flag is set.
 */
package com.ixtefen.plugin.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 描述：后台线程发 POST 表单请求，应答交给 AsyncResponseHandler 在主线程处理
 */
public class HttpClient {
    /**
     * Connect and read timeouts in milliseconds, 20 000 each.
     */
    private static final int TIMEOUT = 20000;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Guarded by synchronizing on the list itself in post and cancelAllRequests.
     */
    private final List<Future<?>> requests = new ArrayList<Future<?>>();

    public void post(Context context, final String url, final RequestParams params, final AsyncResponseHandler responseHandler) {
        synchronized (requests) {
            // Drops finished Futures first; cancelled Futures also report isDone, so they are
            // pruned too.
            for (Iterator<Future<?>> it = requests.iterator(); it.hasNext(); ) {
                if (it.next().isDone()) {
                    it.remove();
                }
            }
            requests.add(executor.submit(new Runnable() {
                public void run() {
                    execute(url, params, responseHandler);
                }
            }));
        }
    }

    /** 取消未完成的请求，它们不再回调 */
    public void cancelAllRequests(boolean mayInterruptIfRunning) {
        synchronized (requests) {
            for (Future<?> f : requests) {
                // A Future that has not started never runs after cancel. A running one is
                // interrupted only when mayInterruptIfRunning is true, and its callback is
                // withheld if the flag is still set when deliver runs.
                f.cancel(mayInterruptIfRunning);
            }
            requests.clear();
        }
    }

    private void execute(String url, RequestParams params, final AsyncResponseHandler h) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(params.toForm().getBytes("UTF-8"));
            out.close();
            final int status = conn.getResponseCode();
            // Statuses of 400 and above come from the error stream, which can be null; null
            // becomes an empty body.
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            final String body = in == null ? "" : read(in);
            // Headers are collected on the worker thread; the array is built later inside the
            // main-thread runnable.
            final List<Header> headers = new ArrayList<Header>();
            for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
                if (e.getKey() != null) {
                    for (String v : e.getValue()) {
                        headers.add(new BasicHeader(e.getKey(), v));
                    }
                }
            }
            deliver(new Runnable() {
                public void run() {
                    Header[] hs = headers.toArray(new Header[headers.size()]);
                    // Only 200–299 count as success; a 404 or 500, for example, reaches onFailure
                    // with its body and a null throwable.
                    if (status >= 200 && status < 300) {
                        h.onSuccess(status, hs, body);
                    } else {
                        h.onFailure(status, hs, body, null);
                    }
                }
            });
        } catch (final SocketTimeoutException e) {
            deliver(new Runnable() {
                public void run() {
                    h.onTimeout();
                }
            });
        } catch (final IOException e) {
            deliver(new Runnable() {
                public void run() {
                    // Status 0 and null headers mark that no reply was received.
                    h.onServerError(0, null, e, null);
                }
            });
        }
    }

    /**
     * Runs on the worker thread, so isInterrupted reads that worker's flag, which cancellation
     * with interruption sets.
     */
    private void deliver(Runnable r) {
        if (!Thread.currentThread().isInterrupted()) {
            handler.post(r);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        // Decoded as UTF-8 whatever charset the reply declares.
        return out.toString("UTF-8");
    }
}
