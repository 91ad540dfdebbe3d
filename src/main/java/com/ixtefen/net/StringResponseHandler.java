/*
 * Turns one HTTP reply into a call on the caller's HttpCallback, and closes the request's progress
 * dialog before each callback it reaches. A success body is AES-decrypted with key when decode is
 * set, then parsed as a JSON envelope of errno, error and data. Errno 0 parses data into
 * modelClass for onModel. Errno 40001 and 40003 open a re-login dialog whose listeners read this
 * handler's context, params and callback. Other codes go to onFailure. Transport failures and
 * timeouts map to onFailure with fixed or HTTP status codes and show a toast.
 */
package com.ixtefen.net;

import android.content.Context;
import android.text.TextUtils;

import com.ixtefen.R;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.http.DialogCallback;
import com.ixtefen.net.http.ResponseDispatcher;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.CryptoUtil;
import com.ixtefen.util.DialogUtil;
import com.ixtefen.util.JsonParser;
import com.ixtefen.util.LogUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class StringResponseHandler extends ResponseDispatcher {

    final HttpManager client;

    /**
     * Request start in epoch milliseconds; onSuccess logs the time from this point to the reply's
     * arrival.
     */
    final long startTime;
    /**
     * When true, the raw body is decrypted with key before JSON parsing.
     */
    final boolean decode;
    final String key;
    /**
     * The re-login listeners also read this and close it again before reporting failure.
     */
    final DialogCallback params;
    final HttpCallback callback;
    /**
     * Target type for JsonParser, used only when errno is 0 and data is non-empty.
     */
    final Class modelClass;
    /**
     * Used for dialogs, toasts and string resources; onFailure with a JSONObject and onTimeout
     * return silently when it is null.
     */
    final Context context;
    /**
     * Read only in the generic-error branch; when false, a toast with the error text follows
     * onFailure.
     */
    final boolean toastOnError;

    StringResponseHandler(HttpManager httpManager, long startTime, boolean decode, String key, DialogCallback requestParams, HttpCallback httpCallback, Class modelClass, final Context context, boolean toastOnError) {

        this.client = httpManager;
        this.startTime = startTime;
        this.decode = decode;
        this.key = key;
        this.params = requestParams;
        this.callback = httpCallback;
        this.modelClass = modelClass;
        this.context = context;
        this.toastOnError = toastOnError;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {

        // An empty body returns here without closing the dialog or calling back.
        if (CommonUtils.isEmpty(response)) {
            LogUtil.log("obj is null or empty!");
            return;
        }

        LogUtil.log("返回数据" + "received data->" + response);

        // Marks arrival; it is reused below so that decryption is timed on its own.
        long currentTimeMillis = System.currentTimeMillis();
        LogUtil.log("post elapse", "post success time is: " + (currentTimeMillis - startTime));
        try {
            if (decode) {
                response = CryptoUtil.decryptAes(key, response);
                LogUtil.log("decodedStr->" + response);
            }
        } catch (Exception e) {
            // A decryption failure closes the dialog and returns without notifying callback.
            LogUtil.log("decode failed");
            params.closeDialog();
            return;
        }

        long currentTimeMillis2 = System.currentTimeMillis();
        LogUtil.log("post elapse", "decode time is: " + (currentTimeMillis2 - currentTimeMillis));

        try {
            JSONObject jsonObject = new JSONObject(response);
            // optString returns an empty string for a missing key, so a reply without errno falls
            // through to the generic-error branch.
            String errno = jsonObject.optString("errno");
            String error = jsonObject.optString("error");
            String contentStr = jsonObject.optString("data");

            LogUtil.log("errno: " + errno);
            LogUtil.log("error: " + error);
            LogUtil.log("data:" + contentStr);

            if ("0".equals(errno)) {
                params.closeDialog();
                // An empty or absent data field counts as success with a null model.
                if (TextUtils.isEmpty(contentStr)) {
                    callback.onModel(errno, error, null);
                    return;
                } else {
                    Object obj = JsonParser.parse(contentStr, modelClass);
                    // A null parse result is reported through onFailure with errno "0" and a
                    // parse-error message.
                    if (obj == null) {
                        BaseBean basePayBean = new BaseBean();
                        basePayBean.setRespStatusCode(errno);
                        basePayBean.setRespErrorMsg("数据解析错误");
                        callback.onFailure(basePayBean);
                    } else {
                        callback.onModel(errno, error, obj);
                    }
                }
            } else if ("40001".equals(errno)) {
                params.closeDialog();
                // A blank server message is replaced by a default text, which both the dialog and
                // the listener's failure bean use.
                if (CommonUtils.isEmpty(error)) {
                    error = "您的账号已在其他设备登录，请重新登录";
                }

                // onFailure is deferred until the user confirms; nothing reaches callback if the
                // dialog is dismissed another way.
                DialogUtil.showDialog(context, "", error, "", "重新登录",
                        null, new ReLoginClickListener(this, errno, error), true, new ReLoginCancelListener(this));
            } else if ("40003".equals(errno)) {
                params.closeDialog();
                if (CommonUtils.isEmpty(error)) {
                    error = "您的账号登录过期，需要重新登录";
                }
                // Same flow as 40001, but with the expired-login listeners and false passed where
                // that branch passes true.
                DialogUtil.showDialog(context, "", error, "", "重新登录",
                        null, new ExpiredLoginClickListener(this, errno, error), false, new ExpiredLoginCancelListener(this));
            } else {
                params.closeDialog();
                if (CommonUtils.isEmpty(error)) {
                    error = "未知错误";
                }
                BaseBean basePayBean = new BaseBean();
                basePayBean.setRespStatusCode(errno);
                basePayBean.setRespErrorMsg(error);
                // 不带错误统一处理
                if (toastOnError) {
                    params.closeDialog();
                    callback.onFailure(basePayBean);
                } else {// 带错误统一处理
                    params.closeDialog();
                    callback.onFailure(basePayBean);
                    CommonUtils.showToast(context, error);
                }
            }
        } catch (JSONException e2) {
            // A body that is not a JSON object reports the HTTP status as text, e.g. 200 becomes
            // "200", with a parse-error message.
            e2.printStackTrace();
            params.closeDialog();
            BaseBean basePayBean = new BaseBean();
            basePayBean.setRespStatusCode("" + statusCode);
            basePayBean.setRespErrorMsg("数据解析错误");
            callback.onFailure(basePayBean);
        }

        // Skipped only on errno 0 with empty data, which returns early.
        LogUtil.log("post elapse", "create json time is: " + (System.currentTimeMillis() - currentTimeMillis2));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        LogUtil.log("failed code->" + statusCode);
        LogUtil.log("responseString->" + responseString);

        // 防止responseString字段中返回为空
        if (CommonUtils.isEmpty(responseString)) {
            // Falls back to the service_busy resource; the next check covers that resource being
            // empty.
            responseString = context.getString(R.string.service_busy);
        }
        if (CommonUtils.isEmpty(responseString)) {
            responseString = "未知错误";
        }

        BaseBean basePayBean = new BaseBean();
        // The HTTP status becomes the bean's code, e.g. 503 becomes "503".
        basePayBean.setRespStatusCode("" + statusCode);
        basePayBean.setRespErrorMsg(responseString);

        params.closeDialog();
        callback.onFailure(basePayBean);

        // This toast is shown whatever toastOnError says.
        CommonUtils.showToast(context, responseString);
    }

    /**
     * The JSON error body is ignored; the fixed code "-200" and the connect_error text are
     * reported instead.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        LogUtil.log("ERR_SERVER_ERROR failed code->" + statusCode);
        // Without a context no resource can be read, so neither the dialog nor the callback is
        // touched.
        if (context == null) {
            return;
        }
        String errerMsg = context.getString(R.string.connect_error);

        BaseBean basePayBean = new BaseBean();
        basePayBean.setRespStatusCode("-200");
        basePayBean.setRespErrorMsg(context.getString(R.string.connect_error));

        params.closeDialog();
        callback.onFailure(basePayBean);

        CommonUtils.showToast(context, errerMsg);
    }

    /**
     * Reports the fixed code "-100" with the connect_timeout text, so callers can tell a timeout
     * from the "-200" connection error by code.
     */
    @Override
    public void onTimeout() {
        if (context == null) {
            return;
        }
        String timeoutMsg = context.getString(R.string.connect_timeout);

        BaseBean basePayBean = new BaseBean();

        basePayBean.setRespStatusCode("-100");
        basePayBean.setRespErrorMsg(context.getString(R.string.connect_timeout));

        params.closeDialog();
        callback.onFailure(basePayBean);

        CommonUtils.showToast(context, timeoutMsg);
    }
}
