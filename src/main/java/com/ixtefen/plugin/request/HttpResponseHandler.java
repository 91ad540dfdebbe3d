/*
 * Turns one HTTP response into a call on an ApiCallback. On success it may unwrap and decode the
 * body, then either parses it straight into modelClass or reads it as key=value pairs joined by
 * '&', checking respCode and status before delivering JSON or a model. Failures, timeouts and
 * rejected codes each show a message dialog first, and the matching listener class calls onFailure
 * only when the user clicks.
 */
package com.ixtefen.plugin.request;

import android.content.Context;

import com.ixtefen.plugin.http.AsyncResponseHandler;
import com.ixtefen.plugin.utils.CommonUtils;
import com.ixtefen.plugin.utils.JsonParser;
import com.ixtefen.plugin.utils.Logger;
import com.ixtefen.plugin.utils.ResourceUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class HttpResponseHandler extends AsyncResponseHandler {
    final ApiCallback callback;
    /**
     * Used only to decode the data field when encoded is true.
     */
    final RequestManager decoder;
    final boolean encoded;
    final Class modelClass;
    final boolean parseAsModel;
    final boolean returnJson;
    final Context context;

    HttpResponseHandler(RequestManager responseDecoder, boolean encoded, boolean parseAsModel, Class modelClass, ApiCallback callback, boolean returnJson, Context context) {
        this.decoder = responseDecoder;
        this.encoded = encoded;
        this.parseAsModel = parseAsModel;
        this.modelClass = modelClass;
        this.callback = callback;
        this.returnJson = returnJson;
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger.debug("ouou", "received data->" + responseString);
        try {
            // An encoded body must be a JSON object whose data string goes through
            // RequestManager.decode; the decoded text replaces responseString for every later
            // step.
            if (this.encoded) {
                responseString = new JSONObject(responseString).getString("data");
                responseString = this.decoder.decode(responseString);
                Logger.debug("ouou", "decodedStr->" + responseString);
            }
        } catch (Exception e2) {
            // a response that cannot be decoded is reported as a failed request
            Logger.debug("ouou", "decode failed");
            // responseString holds whatever was last assigned, either the raw body or the data
            // field if decoding failed, and the busy dialog passes it on as respMsg.
            onFailure(statusCode, headers, responseString, e2);
            return;
        }
        try {
            Object model;
            // In this branch respCode and status are not checked; the whole body goes to
            // JsonParser.
            if (this.parseAsModel) {
                model = JsonParser.parse(responseString, this.modelClass);
                this.callback.onModel(model);
            } else {
                JSONObject jsonObject1 = new JSONObject();
                // Example: "respCode=00&status=0&a=b=c" yields respCode "00", status "0" and a
                // "b=c", since only the first '=' splits; pieces without '=' are dropped, a
                // repeated key keeps its last value, and values are not URL-decoded.
                for (String splitBysmile : responseString.split("&")) {
                    int position = splitBysmile.indexOf("=");
                    if (position < 0) {
                        continue;
                    }
                    jsonObject1.put(splitBysmile.substring(0, position), splitBysmile.substring(position + 1, splitBysmile.length()));
                }
                String respCode = jsonObject1.optString("respCode");
                String status = jsonObject1.optString("status");
                String messageString;
                // Success needs respCode "0" or "00" and then status "0" or "00"; a missing status
                // reads as empty text and leads to the message dialog.
                if ("0".equals(respCode) || "00".equals(respCode)) {
                    if (!"0".equals(status)) {
                        if (!"00".equals(status)) {
                            messageString = jsonObject1.optString("respMsg");
                            if (CommonUtils.isEmpty(messageString)) {
                                messageString = "未知错误";
                            }
                            CommonUtils.showMessageDialog(this.context, messageString, new ServerMessageDialogListener(this, respCode, jsonObject1));
                            return;
                        }
                    }
                    if (this.returnJson) {
                        this.callback.onJson(jsonObject1);
                        return;
                    } else {
                        // The flat pairs are serialized again so JsonParser can map them onto
                        // modelClass; every value is a string at this point.
                        model = JsonParser.parse(jsonObject1.toString(), this.modelClass);
                        this.callback.onModel(model);
                        return;
                    }
                }
                // Reached when respCode is neither "0" nor "00", including when the key is absent.
                messageString = jsonObject1.optString("respMsg");
                if (CommonUtils.isEmpty(messageString)) {
                    messageString = "未知错误";
                }
                CommonUtils.showMessageDialog(this.context, messageString, new ServerMessageDialogListener(this, respCode, jsonObject1));
            }
        } catch (JSONException e) {
            // A JSONException is only printed, so the callback gets no call for that response.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // The status code and body are kept in ServerBusyDialogListener, which reports them once
        // the fixed busy message is acknowledged.
        Logger.debug("ouou", "failed code->" + statusCode);
        Logger.debug("ouou", "responseString->" + responseString);
        CommonUtils.showMessageDialog(this.context, "服务器繁忙，请稍后重试", new ServerBusyDialogListener(this, statusCode, responseString));
    }

    @Override
    public void onFailureWithJson(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Logger.debug("ouou", "ERR_SERVER_ERROR failed code->" + statusCode);
        // With no context no dialog is shown, so the callback is not told of this failure.
        if (this.context != null) {
            String message = ResourceUtils.getString(this.context, "qb_connect_error");
            CommonUtils.showMessageDialog(this.context, message, new ConnectErrorDialogListener2(this));
        }
    }

    @Override
    public void onTimeout() {
        if (this.context != null) {
            String message = ResourceUtils.getString(this.context, "qb_connect_timeout");
            CommonUtils.showMessageDialog(this.context, message, new ConnectTimeoutDialogListener(this));
        }
    }
}
