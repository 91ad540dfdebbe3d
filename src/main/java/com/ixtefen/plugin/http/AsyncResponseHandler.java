/*
 * Callback contract for HttpClient replies, invoked on the main thread. Subclasses must implement
 * onSuccess and the string form of onFailure. Server errors pass through onFailureWithJson to
 * onFailure with a null body, and timeouts call onFailure with status 0 and every other argument
 * null.
 */
package com.ixtefen.plugin.http;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 描述：HttpClient 的应答回调，在主线程执行。
 * 2xx 时 onSuccess，其它状态码 onFailure，连接失败 onServerError，超时 onTimeout。
 */
public abstract class AsyncResponseHandler {

    public abstract void onSuccess(int statusCode, Header[] headers, String responseString);

    public abstract void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);

    /** 连接不到服务器 */
    public void onServerError(int statusCode, Header[] headers, Throwable throwable, JSONObject object) {
        onFailureWithJson(statusCode, headers, throwable, object);
    }

    public void onFailureWithJson(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        onFailure(statusCode, headers, null, throwable);
    }

    public void onTimeout() {
        onFailure(0, null, null, null);
    }
}
