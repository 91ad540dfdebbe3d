/*
 * Handles a successful reply on the request thread. run() parses the body through the dispatcher,
 * then posts the result to the main thread as a ResponseDelivery, or as an ErrorDelivery when the
 * JSON is malformed.
 */
package com.ixtefen.net.http;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * 一次成功的应答：在请求线程解析，结果交主线程(ResponseDelivery / ErrorDelivery)
 */
class RequestContext implements Runnable {
    final ResponseDispatcher responseHandler;
    final int statusCode;
    final Header[] headers;
    final byte[] body;

    RequestContext(ResponseDispatcher responseHandler, int statusCode, Header[] headers, byte[] body) {
        this.responseHandler = responseHandler;
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
    }

    @Override
    public void run() {
        try {
            // Parsing runs here, before posting, so the main thread receives only the finished
            // value.
            responseHandler.post(new ResponseDelivery(this, responseHandler.parse(body)));
        } catch (JSONException e) {
            responseHandler.post(new ErrorDelivery(this, e));
        }
    }
}
