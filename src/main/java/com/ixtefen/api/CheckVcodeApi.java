/*
 * Sends an SMS session id and the code the user entered to a check endpoint chosen by type, 1 for
 * registration and 2 for password reset. The RegisterBean result reaches the presenter through
 * CheckVcodeCallback, and a cancelable loading dialog shows while the request runs.
 */
package com.ixtefen.api;

import android.content.Context;

import com.ixtefen.bean.RegisterBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.UrlConfig;

public class CheckVcodeApi extends BaseApi {

    /**
     * 校验验证码
     *
     * @param smsId         短信接口获取的sessionId
     * @param code          发送给手机号的验证码
     * @param activity
     * @param type          1:注册手机  2：重置密码
     * @param callback
     */
    public void checkVerificationCode(Context activity, String smsId, String code, int type, PresenterCallback callback) {

        StringBuffer sb = new StringBuffer();
        // Only types 1 and 2 append an endpoint.
        if (type == 1) {
            sb.append(UrlConfig.getBaseUrl()).append("/register/check_vcode").append("?");
        } else if (type == 2) {
            sb.append(UrlConfig.getBaseUrl()).append("/password/check_vcode").append("?");
        }
        final String url = sb.toString();
        RequestParams param = new RequestParams();
        param.putRaw("sms_sessionid", smsId);
        param.putRaw("phone_vcode", code);

        request(activity, url, param, true, new CheckVcodeCallback(this, callback), RegisterBean.class);
    }
}
