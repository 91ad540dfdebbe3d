/*
 * Runnable that, when run, reports its stored JSONException to the request context's response
 * handler as a server error, with that context's status code and headers and a null JSON object.
 */
package com.ixtefen.net.http;

import org.json.JSONException;
import org.json.JSONObject;

class ErrorDelivery implements Runnable {
    final JSONException error;
    final RequestContext handler;

    ErrorDelivery(RequestContext handler, JSONException error) {
        this.handler = handler;
        this.error = error;
    }

    @Override
    public void run() {
        handler.responseHandler.onServerError(handler.statusCode, handler.headers, error, (JSONObject) null);
    }
}
