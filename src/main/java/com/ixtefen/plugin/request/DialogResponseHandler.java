/*
 * Response handler built by RequestManager.post that always shows an alert before reporting an
 * error to its ApiCallback. Decryption with the request seed, direct model parsing and the
 * "0"/"00" status check follow the same path as the showDialog variant. Each alert's listener
 * dismisses the dialog and then calls the callback's onFailure with a BaseModel. Malformed JSON is
 * treated as a connection error here, not as an HTTP failure.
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

class DialogResponseHandler extends AsyncResponseHandler {

    final long startTime;
    final RequestManager manager;
    final boolean decrypt;
    /**
     * Seed passed to decryptWithKey; it is empty when RequestManager encrypted nothing.
     */
    final String key;
    /**
     * When true, the body is parsed straight into modelClass and the status field is never
     * checked.
     */
    final boolean modelMode;
    final Class modelClass;
    final ApiCallback callback;
    /**
     * On a success status, true sends the JSONObject to onJson instead of building a model.
     */
    final boolean jsonOnly;
    final Context context;

    DialogResponseHandler(RequestManager manager, long startTime, boolean decrypt, String key, boolean modelMode, Class modelClass, ApiCallback callback, boolean jsonOnly, Context context) {
        this.manager = manager;
        this.context = context;
        this.startTime = startTime;
        this.decrypt = decrypt;
        this.key = key;
        this.modelMode = modelMode;
        this.modelClass = modelClass;
        this.callback = callback;
        this.jsonOnly = jsonOnly;
    }

    /**
     * Logs elapsed time from startTime, then after decryption, then after JSON handling.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger.log("ouou", "received data->" + responseString);
        long postSuccess = System.currentTimeMillis();
        Logger.log("post elapse", "post success time is: " + (postSuccess - this.startTime));
        String decodedStr = responseString;

        // If decryption throws, decodedStr stays the raw response and parsing is attempted on
        // that.
        try {
            if (this.decrypt) {
                decodedStr = this.manager.decryptWithKey(this.key, responseString);
                Logger.log("ouou", "decodedStr->" + decodedStr);
            }
        } catch (Exception e) {
            Logger.log("ouou", "decode failed");
        }

        long decryptEnd = System.currentTimeMillis();
        Logger.log("post elapse", "decode time is: " + (decryptEnd - postSuccess));

        try {
            Object model;
            // Returns early, so model mode skips the status check and the last timing log.
            if (this.modelMode) {
                model = JsonParser.parse(decodedStr, this.modelClass);
                this.callback.onModel(model);
                return;
            }

            JSONObject json = new JSONObject(decodedStr);
            String respCode = json.optString("respCode");
            String status = json.optString("status");
            // Only an exact "0" or "00" counts as success; optString returns an empty string for a
            // missing status, which lands in the error branch.
            if ("0".equals(status) || "00".equals(status)) {
                if (this.jsonOnly) {
                    this.callback.onJson(json);
                } else {
                    model = JsonParser.parse(decodedStr, this.modelClass);
                    this.callback.onModel(model);
                }
            } else {
                // The alert shows a fixed fallback text when respMsg is empty, while the listener
                // later reports the raw respMsg.
                String msg = json.optString("respMsg");
                msg = CommonUtils.isEmpty(msg) ? "未知错误" : msg;
                CommonUtils.showAlert(this.context, msg, new ServerErrorDialogListener(this, respCode, json));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.onServerError(statusCode, headers, e, null);
        }

        long createJson = System.currentTimeMillis();
        Logger.log("post elapse", "create json time is: " + (createJson - decryptEnd));
    }

    /**
     * Every HTTP failure is shown in an alert, and the callback hears of it only when the alert is
     * clicked.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Logger.log("ouou", "failed code->" + statusCode);
        Logger.log("ouou", "responseString->" + responseString);
        if (CommonUtils.isEmpty(responseString)) {
            responseString = ResourceUtils.getString(this.context, "qb_service_busy");
        }

        // Falls back to a fixed text if the resource lookup also comes back empty.
        if (CommonUtils.isEmpty(responseString)) {
            responseString = "未知错误";
        }

        CommonUtils.showAlert(this.context, responseString, new StatusErrorDialogListener(this, statusCode, responseString));
    }

    /**
     * Does nothing when context is null, so neither an alert nor the callback happens on that
     * path.
     */
    @Override
    public void onServerError(int statusCode, Header[] headers, Throwable throwable, JSONObject object) {
        Logger.log("ouou", "ERR_SERVER_ERROR failed code->" + statusCode);
        if (this.context != null) {
            String connectErr = ResourceUtils.getString(this.context, "qb_connect_error");
            CommonUtils.showAlert(this.context, connectErr, new ConnectErrorDialogListener(this));
        }

    }

    /**
     * The timeout alert's listener reports respCode "-100" with the qb_connect_timeout text.
     */
    @Override
    public void onTimeout() {
        if (this.context != null) {
            String msg = ResourceUtils.getString(this.context, "qb_connect_timeout");
            CommonUtils.showAlert(this.context, msg, new TimeoutDialogListener(this));
        }

    }
}
