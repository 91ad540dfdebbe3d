/*
 * Response handler for postEncrypted. On success it optionally decrypts the body with the seed
 * made for the request, then either maps it straight to a model or checks the JSON "status" field
 * before delivering JSON or a model. Each failure path shows a dialog: a rejected status, an HTTP
 * error, a JSON error response or a timeout. Each reports to the callback only when the dialog's
 * button listener is clicked. Those listeners read callback and context from this handler's
 * fields, so the fields are shared with them.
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

class EncryptedResponseHandler extends ResponseHandler {
    final HttpUtil util;
    /**
     * Time the request was handed to the client, taken after encryption; onSuccess logs the round
     * trip from it.
     */
    final long startTime;
    final boolean decrypt;
    /**
     * The decimal seed from buildEncryptedParams, not the derived key; decryptData re-initialises
     * the shared CryptoUtil with it.
     */
    final String key;
    final boolean isModel;
    final Class modelClass;
    final ResultCallback callback;
    final boolean jsonOnly;
    final Context context;

    EncryptedResponseHandler(HttpUtil util, long startTime, boolean decrypt, String key, boolean isModel, Class modelClass, ResultCallback callback, boolean jsonOnly, Context context) {
        this.util = util;
        this.startTime = startTime;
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

        // An empty or null body only logs, and neither callback method runs, so the caller gets no
        // reply.
        if (!CommonUtils.isEmpty(obj)) {
            Logger.log("HttpUtil", "received data->" + obj);
            long decodeStartTime = System.currentTimeMillis();
            Logger.log("post elapse", "post success time is: " + (decodeStartTime - startTime));
            // A decryption failure is swallowed and obj keeps the received text, so parsing below
            // runs on that text and may end in the JSONException path.
            try {
                if (decrypt) {
                    obj = util.decryptData(key, obj);
                    Logger.log("HttpUtil", "decodedStr->" + obj);
                }
            } catch (Exception e) {
                Logger.log("HttpUtil", "decode failed");
            }
            long endTime = System.currentTimeMillis();
            Logger.log("post elapse",
                    "decode time is: " + (endTime - decodeStartTime));
            try {
                // Model mode skips the status check and returns early, so the final timing log is
                // not written.
                if (isModel) {
                    Object returnModel = JsonUtil.fromJson(obj,
                            modelClass);
                    callback.onModel(returnModel);
                    return;
                } else {
                    JSONObject returnObj = new JSONObject(obj);
                    String respCodeVal = returnObj.optString("respCode");
                    String statusVal = returnObj.optString("status");
                    // Only status decides success here; respCode is read just to be passed to the
                    // error listener.
                    if ("0".equals(statusVal) || "00".equals(statusVal)) {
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
                                new EncryptedServerErrorListener(this, respCodeVal, returnObj), false, null);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Passing null as the text makes onFailure fall back to the service-busy string.
                onFailure(statusCode, headers, null, e);
            }
            Logger.log("post elapse",
                    "create json time is: " + (System.currentTimeMillis() - endTime));
        } else {
            Logger.log("HttpUtil", "obj is null or empty!");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable throwable) {
        Logger.log("HttpUtil", "failed code->" + statusCode);
        Logger.log("HttpUtil", "responseString->" + responseString);
        // The message falls back first to the vp_service_busy resource, then to a fixed literal,
        // so the dialog and the listener get the same text.
        if (CommonUtils.isEmpty(responseString)) {
            responseString = ResourceHelper.getString(context, "vp_service_busy");
        }
        if (CommonUtils.isEmpty(responseString)) {
            responseString = "未知错误";
        }
        CommonUtils.showDialog(context, responseString,
                new EncryptedHttpErrorListener(this, statusCode, responseString), false, null);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable throwable, JSONObject errorResponse) {
        Logger.log("HttpUtil", "ERR_SERVER_ERROR failed code->" + statusCode);
        // Without a context no dialog is shown and the callback is never told about the failure.
        if (context != null) {
            String msg = ResourceHelper.getString(context, "vp_connect_error");
            CommonUtils.showDialog(context, msg,
                    new EncryptedConnectErrorListener(this), false, null);
        }
    }

    @Override
    public void onTimeout() {
        if (context != null) {
            String msg = ResourceHelper.getString(context,
                    "vp_connect_timeout");
            CommonUtils.showDialog(context, msg,
                    new EncryptedTimeoutListener(this), false, null);
        }
    }
}
