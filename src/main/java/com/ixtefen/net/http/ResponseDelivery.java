/*
 * Runnable that passes a response to the request context's handler. JSONObject and JSONArray
 * values are turned into text with toString, so onSuccess receives a String for all three accepted
 * types.
 */
package com.ixtefen.net.http;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ResponseDelivery implements Runnable {
    final Object response;
    final RequestContext handler;

    ResponseDelivery(RequestContext handler, Object response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public void run() {
        if (response instanceof JSONObject) {
            handler.responseHandler.onSuccess(handler.statusCode, handler.headers, response.toString());
        } else if (response instanceof JSONArray) {
            handler.responseHandler.onSuccess(handler.statusCode, handler.headers, response.toString());
        } else if (response instanceof String) {
            handler.responseHandler.onSuccess(handler.statusCode, handler.headers, (String) response);
        } else {
            handler.responseHandler.onServerError(handler.statusCode, handler.headers, new JSONException("Unexpected response type " + response.getClass().getName()), (JSONObject) null);
        }
    }
}
