/*
 * Runnable that routes a parsed value to the dispatcher callback that matches its runtime type:
 * JSONObject, JSONArray or String. Each call carries the task's status code, headers and original
 * error.
 */
package com.ixtefen.net.http;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ParsedSuccessDelivery implements Runnable {
    final Object parsed;
    final ParseTask task;

    ParsedSuccessDelivery(ParseTask task, Object parsed) {
        this.task = task;
        this.parsed = parsed;
    }

    @Override
    public void run() {
        if (parsed instanceof JSONObject) {
            task.parent.onJsonObject(task.statusCode, task.headers, task.error, (JSONObject) parsed);
        } else if (parsed instanceof JSONArray) {
            task.parent.onJsonArray(task.statusCode, task.headers, task.error, (JSONArray) parsed);
        } else if (parsed instanceof String) {
            task.parent.onString(task.statusCode, task.headers, (String) parsed, task.error);
        } else {
            task.parent.onJsonObject(task.statusCode, task.headers, new JSONException("Unexpected response type " + parsed.getClass().getName()), (JSONObject) null);
        }
    }
}
