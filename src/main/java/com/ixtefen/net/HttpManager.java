/*
 * Sends app requests on a cached thread pool over HttpURLConnection and hands each result to a
 * ResponseDispatcher. request() adds the common parameters and optionally seals them with
 * CryptoUtil into tm and data fields. It then builds a StringResponseHandler and queues send(),
 * which performs the GET or POST, reads the body and calls sendResult from the worker thread. The
 * running set is shared by request, send and cancelAll: a handler is added before it is queued and
 * removed when send finishes, so cancelAll reaches every request not yet finished.
 */
package com.ixtefen.net;

import android.content.Context;

import com.ixtefen.AppConfig;
import com.ixtefen.net.http.DialogCallback;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.net.http.ResponseDispatcher;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.CryptoUtil;
import com.ixtefen.util.LogUtil;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求：在后台线程用HttpURLConnection发送，由StringResponseHandler解析应答并在主线程回调
 */
public class HttpManager {

    /**
     * Connect and read timeouts in milliseconds, 15 000 each; either one expiring raises
     * SocketTimeoutException, which the dispatcher turns into onTimeout.
     */
    private static final int TIMEOUT = 15 * 1000;

    private static HttpManager instance;

    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Handlers of requests not yet finished; a synchronized set because request and cancelAll run
     * on the caller's thread while send removes entries on worker threads.
     */
    private final Set<ResponseDispatcher> running = Collections.synchronizedSet(new HashSet<ResponseDispatcher>());

    /**
     * Lazy singleton; synchronized so that concurrent first calls still create one instance.
     */
    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /**
     * 发送请求
     *
     * @param url          以?结尾的接口地址
     * @param isGet        true时参数拼在url后，否则以表单POST
     * @param toastOnError false时出错会Toast服务器返回的错误信息
     */
    public <T> void request(Context context, String url, RequestParams params, boolean isGet, HttpCallback callback,
                            Class<T> clazz, DialogCallback dialogCallback, boolean toastOnError) {
        // Mutates the caller's params object, so the common parameters stay in it after the call.
        CommonUtils.addCommonParams(params, context);
        String data = params.toString();
        String key = "";
        if (AppConfig.ENCRYPT_TRAFFIC) {
            // The three returned parts are used as follows: [0] is sent as tm, [1] is kept locally
            // as key for the handler, and [2] is sent as data; the plain parameters are replaced
            // by these two fields.
            String[] signed = CryptoUtil.buildSignedParams(data);
            key = signed[1];
            RequestParams sealed = new RequestParams();
            sealed.put("tm", signed[0]);
            sealed.put("data", signed[2]);
            data = sealed.toString();
        }
        LogUtil.log("request->" + url);
        final StringResponseHandler handler = new StringResponseHandler(this, System.currentTimeMillis(),
                AppConfig.ENCRYPT_TRAFFIC, key, dialogCallback, callback, clazz, context, toastOnError);
        // For GET the encoded data is appended directly, relying on url ending with '?': url
        // "x/list?" and data "a=1&b=2" give "x/list?a=1&b=2". POST keeps url and sends data as the
        // body.
        final String target = isGet ? url + data : url;
        final String body = isGet ? null : data;
        // Registered before queueing so that cancelAll also reaches a request whose send has not
        // started yet.
        running.add(handler);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                send(target, body, handler);
            }
        });
    }

    /** 取消所有未完成的请求，它们不再回调 */
    public void cancelAll() {
        synchronized (running) {
            for (ResponseDispatcher handler : running) {
                handler.cancel();
            }
            running.clear();
        }
    }

    /**
     * Runs on a worker thread and reports exactly one sendResult per call, either from the try
     * block or from the catch.
     */
    void send(String url, String body, ResponseDispatcher handler) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // A null body means GET; writing a body with setDoOutput makes HttpURLConnection send
            // a POST.
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int status = conn.getResponseCode();
            // Statuses of 400 and above read the error stream, which can be null; null becomes an
            // empty body, so the dispatcher still has bytes to parse.
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            byte[] bytes = in == null ? new byte[0] : read(in);
            // Any status below 300 gets a null error; 404, for example, passes its body with
            // IOException("HTTP 404"), and the dispatcher parses that body as a failure reply.
            handler.sendResult(status, headers(conn), bytes, status < 300 ? null : new IOException("HTTP " + status));
        } catch (IOException e) {
            LogUtil.log("request failed: " + e);
            // No reply at all: status 0, no headers and a null body, so the dispatcher reports
            // either a plain failure or, for SocketTimeoutException, a timeout.
            handler.sendResult(0, new Header[0], null, e);
        } finally {
            // Done in finally so that a finished handler leaves the set whatever the outcome.
            running.remove(handler);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Flattens the header map into one Header per value; the null key, which HttpURLConnection
     * uses for the status line, is skipped.
     */
    private static Header[] headers(HttpURLConnection conn) {
        List<Header> headers = new ArrayList<Header>();
        for (Map.Entry<String, List<String>> field : conn.getHeaderFields().entrySet()) {
            if (field.getKey() != null) {
                for (String value : field.getValue()) {
                    headers.add(new BasicHeader(field.getKey(), value));
                }
            }
        }
        return headers.toArray(new Header[headers.size()]);
    }

    /**
     * Reads the stream to its end in 4 KB chunks and closes it; read returns -1 at the end, which
     * stops the loop.
     */
    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
