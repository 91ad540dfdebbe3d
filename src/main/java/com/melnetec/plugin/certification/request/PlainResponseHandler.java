/*
 * Response handler for postEncryptedChecked. It decrypts the body when the request was encrypted,
 * then either maps it straight to a model or accepts it only when both respCode and status are "0"
 * or "00". Rejections and failures show a dialog whose button listener, built around this handler,
 * later reports through the handler's callback and context fields. Unlike EncryptedResponseHandler
 * it logs no timings and shows a fixed message on HTTP failure.
 */
package com.melnetec.plugin.certification.request;

import android.content.Context;

import com.melnetec.plugin.certification.http.ResponseHandler;
import com.melnetec.plugin.certification.utils.CommonUtils;
import com.melnetec.plugin.certification.utils.JsonUtil;
import com.melnetec.plugin.certification.utils.Logger;
import com.melnetec.plugin.certification.utils.ResourceHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PlainResponseHandler extends ResponseHandler {
    final HttpUtil util;
    final boolean decrypt;
    /**
     * Seed from buildEncryptedParams, passed to decryptData; empty when the request was not
     * encrypted.
     */
    final String key;
    final boolean isModel;
    final Class modelClass;
    final ResultCallback callback;
    final boolean jsonOnly;
    final Context context;

    PlainResponseHandler(HttpUtil util, boolean decrypt, String key, boolean isModel, Class modelClass, ResultCallback callback, boolean jsonOnly, Context context) {
        this.util = util;
        this.decrypt = decrypt;
        this.key = key;
        this.isModel = isModel;
        this.modelClass = modelClass;
        this.callback = callback;
        this.jsonOnly = jsonOnly;
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String obj) {

        // An empty or null body only logs, and the callback is not called.
        if (!CommonUtils.isEmpty(obj)) {
            Logger.log("HttpUtil", "received data->" + obj);
            // On decryption failure obj keeps the received text and parsing continues on it.
            try {
                if (decrypt) {
                    obj = util.decryptData(key, obj);
                    Logger.log("HttpUtil", "decodedStr->" + obj);
                }
            } catch (Exception e) {
                Logger.log("HttpUtil", "decode failed");
            }
            try {
                // Model mode maps the whole body without checking any code.
                if (isModel) {
                    Object returnModel = JsonUtil.fromJson(obj,
                            modelClass);
                    callback.onModel(returnModel);
                } else {
                    JSONObject returnObj = new JSONObject(obj);
                    String respCodeVal = returnObj.optString("respCode");
                    String statusVal = returnObj.optString("status");
                    // For example respCode "00" with status "0" passes. respCode "0" with status
                    // "1" goes to the error dialog, as does a missing field, which optString reads
                    // as an empty string.
                    if (("0".equals(respCodeVal) || "00".equals(respCodeVal))
                            && ("0".equals(statusVal) || "00"
                            .equals(statusVal))) {
                        if (jsonOnly) {
                            callback.onJson(returnObj);
                        } else {
                            Object returnModel = JsonUtil.fromJson(obj,
                                    modelClass);
                            callback.onModel(returnModel);
                        }
                    } else {
                        String msg = returnObj.optString("respMsg");
                        if (CommonUtils.isEmpty(msg)) {
                            msg = "未知错误";
                        }
                        CommonUtils.showDialog(context, msg,
                                new PlainServerErrorListener(this, respCodeVal, returnObj), false, null);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // The text that failed to parse is passed on as the response string, so the
                // HTTP-error listener reports it as the message.
                onFailure(statusCode, headers, obj, e);
            }
        } else {
            Logger.log("HttpUtil", "obj is null or empty!");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable throwable) {
        Logger.log("HttpUtil", "failed code->" + statusCode);
        Logger.log("HttpUtil", "responseString->" + responseString);
        // The dialog always shows the fixed server-busy text, while the listener keeps the real
        // status code and response string.
        CommonUtils.showDialog(context, "服务器繁忙，请稍后重试",
                new PlainHttpErrorListener(this, statusCode, responseString), false, null);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable throwable, JSONObject errorResponse) {
        Logger.log("HttpUtil", "ERR_SERVER_ERROR failed code->" + statusCode);
        // With no context nothing is shown and the callback is never reached.
        if (context != null) {
            String msg = ResourceHelper.getString(context, "vp_connect_error");
            CommonUtils.showDialog(context, msg,
                    new PlainConnectErrorListener(this), false, null);
        }
    }

    @Override
    public void onTimeout() {
        if (context != null) {
            String msg = ResourceHelper.getString(context,
                    "vp_connect_timeout");
            CommonUtils.showDialog(context, msg,
                    new PlainTimeoutListener(this), false, null);
        }
    }
}
