/*
 * Asks the server to send a verification code for an SMS session id, using the registration
 * endpoint for type 1 and the password endpoint for type 2, and passes the RegisterBean result to
 * the presenter. CheckVcodeApi and SetPasswordApi send the same sms_sessionid parameter.
 */
package com.ixtefen.api;

import android.content.Context;

import com.ixtefen.bean.RegisterBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.UrlConfig;

public class SendVcodeApi extends BaseApi {

    /**
     * 发送验证码，重置密码，注册手机
     *
     * @param context
     * @param smsSessionId 验证后获取的
     * @param type         1:注册手机  2：重置密码
     */
    public void sendVerificationCode(Context context, String smsSessionId, int type, PresenterCallback callback) {

        StringBuffer sb = new StringBuffer();
        // Only types 1 and 2 select an endpoint.
        if (type == 1) {
            sb.append(UrlConfig.getBaseUrl()).append("/register/send_vcode").append("?");
        } else if (type == 2) {
            sb.append(UrlConfig.getBaseUrl()).append("/password/send_vcode").append("?");
        }
        final String url = sb.toString();
        RequestParams param = new RequestParams();
        param.putRaw("sms_sessionid", smsSessionId);

        request(context, url, param, true, new SendVcodeCallback(this, callback), RegisterBean.class);
    }
}
