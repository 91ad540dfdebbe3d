/*
 * Runnable that parses a response body through its dispatcher and then posts the outcome back
 * through that same dispatcher. A parsed value goes out in a ParsedSuccessDelivery, and a
 * JSONException goes out in a ParseErrorDelivery.
 */
package com.ixtefen.net.http;

import org.apache.http.Header;
import org.json.JSONException;

class ParseTask implements Runnable {
    final byte[] body;
    final Header[] headers;
    final int statusCode;
    /**
     * Error that arrived with the response; it is forwarded unchanged by ParsedSuccessDelivery but
     * replaced by the parse error on failure.
     */
    final Throwable error;
    final ResponseDispatcher parent;

    ParseTask(ResponseDispatcher parent, byte[] body, int statusCode, Header[] headers, Throwable error) {
        this.parent = parent;
        this.body = body;
        this.statusCode = statusCode;
        this.headers = headers;
        this.error = error;
    }

    @Override
    public void run() {
        try {
            Object parsed = this.parent.parse(this.body);
            this.parent.post(new ParsedSuccessDelivery(this, parsed));
        } catch (JSONException e) {
            this.parent.post(new ParseErrorDelivery(this, e));
        }
    }
}
