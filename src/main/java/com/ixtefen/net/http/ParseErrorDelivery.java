/*
 * Runnable that reports a ParseTask's JSONException to the task's dispatcher through onJsonObject,
 * reusing the task's status code and headers and passing a null object.
 */
package com.ixtefen.net.http;

import org.json.JSONException;
import org.json.JSONObject;

class ParseErrorDelivery implements Runnable {
    final JSONException error;
    final ParseTask task;

    ParseErrorDelivery(ParseTask task, JSONException error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        task.parent.onJsonObject(task.statusCode, task.headers, error, (JSONObject) null);
    }
}
