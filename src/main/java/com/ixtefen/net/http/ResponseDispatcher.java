/*
 * Base class that turns a finished request into main-thread callbacks. sendResult runs on the
 * request thread and chooses one of four paths: timeout, a successful reply parsed by
 * RequestContext, a failed reply with a body parsed by ParseTask, or a failure without a body.
 * Main-thread work is queued through post(), which does nothing once cancel() has run, and cancel
 * also drops work already queued. Subclasses override the empty onSuccess, onFailure and onTimeout
 * hooks.
 */
package com.ixtefen.net.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.net.SocketTimeoutException;
import java.nio.charset.Charset;

/**
 * 应答分发：请求线程调用sendResult，在该线程解析应答，再在主线程回调onSuccess/onFailure/onTimeout
 */
public abstract class ResponseDispatcher {

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread calls
     * post.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * volatile because cancel writes it and post reads it, possibly on different threads.
     */
    private volatile boolean cancelled;

    /** 请求结束(在请求线程)：error为null表示得到了2xx应答；body为null表示没有应答 */
    public void sendResult(int statusCode, Header[] headers, byte[] body, Throwable error) {
        // The timeout check comes first, so a SocketTimeoutException reaches onTimeout and never
        // onFailure.
        if (error instanceof SocketTimeoutException) {
            post(new Runnable() {
                @Override
                public void run() {
                    onTimeout();
                }
            });
        } else if (error == null) {
            // No error: parsing runs synchronously on this thread, and only delivery moves to the
            // main thread.
            new RequestContext(this, statusCode, headers, body).run();
        } else if (body != null) {
            // A failed reply that has a body, such as a 500 page or the empty body used when the
            // error stream is null, is parsed before the failure is reported.
            new ParseTask(this, body, statusCode, headers, error).run();
        } else {
            // Copied into finals for the anonymous class; HttpManager reaches this branch with
            // status 0 when no reply arrived.
            final int code = statusCode;
            final Header[] h = headers;
            final Throwable t = error;
            post(new Runnable() {
                @Override
                public void run() {
                    onFailure(code, h, t, (JSONObject) null);
                }
            });
        }
    }

    /** 取消：不再回调 */
    public void cancel() {
        cancelled = true;
        // Removes every pending runnable of this dispatcher's own Handler, so other requests are
        // unaffected.
        handler.removeCallbacksAndMessages(null);
    }

    /** 应答体：JSON对象或数组，其它内容为去掉首尾空白的字符串 */
    protected Object parse(byte[] body) throws JSONException {
        // Decodes as UTF-8 and trims. " {\"a\":1} " gives a JSONObject, "[1]" a JSONArray, "OK"
        // the string "OK" and an empty body "". Text that starts with '{' but is malformed throws
        // JSONException.
        String text = new String(body, Charset.forName("UTF-8")).trim();
        if (text.startsWith("{") || text.startsWith("[")) {
            return new JSONTokener(text).nextValue();
        }
        return text;
    }

    /** 在主线程执行 */
    protected void post(Runnable runnable) {
        if (!cancelled) {
            handler.post(runnable);
        }
    }

    /**
     * Tries the text as a JSON object; if it is not one, the text and the exception go to the
     * string form of onFailure instead.
     */
    public void onSuccess(int statusCode, Header[] headers, String response) {
        try {
            onSuccess(statusCode, headers, new JSONObject(response));
        } catch (JSONException e) {
            onFailure(statusCode, headers, response, e);
        }
    }

    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    }

    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }

    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
    }

    public void onTimeout() {
    }

    /** 应答无法解析 */
    public void onServerError(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // By default a server error is reported through the JSON form of onFailure.
        onFailure(statusCode, headers, throwable, errorResponse);
    }

    /** 失败应答解析后的分发 */
    void onJsonObject(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        onFailure(statusCode, headers, throwable, response);
    }

    /**
     * JSON-array failure replies are passed on with a null JSON object, so the array content does
     * not reach onFailure.
     */
    void onJsonArray(int statusCode, Header[] headers, Throwable throwable, JSONArray response) {
        onFailure(statusCode, headers, throwable, (JSONObject) null);
    }

    void onString(int statusCode, Header[] headers, String response, Throwable throwable) {
        onFailure(statusCode, headers, response, throwable);
    }
}
