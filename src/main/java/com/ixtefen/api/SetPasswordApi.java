/*
 * Sets the login password for an SMS session, posting to /register/set_password for type 1 or
 * /password/set for type 2, and passes the SetLoginPasswordBean result through
 * SetPasswordCallback. The type, session id and password all come from one PasswordRequestParams.
 */
package com.ixtefen.api;

import android.content.Context;

import com.ixtefen.bean.SetLoginPasswordBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.UrlConfig;

public class SetPasswordApi extends BaseApi {

    /**
     * 设置登陆密码
     * */
    public void setLoginPassword(Context activity, PresenterCallback callback, PasswordRequestParams requestParams) {
        StringBuffer sb = new StringBuffer();
        // Only types 1 and 2 add an endpoint.
        if (requestParams.getType() == 1) {
            sb.append(UrlConfig.getBaseUrl()).append("/register/set_password").append("?");
        } else if (requestParams.getType() == 2) {
            sb.append(UrlConfig.getBaseUrl()).append("/password/set").append("?");
        }
        final String url = sb.toString();
        RequestParams param = new RequestParams();
        param.putRaw("sms_sessionid", requestParams.getSmsSessionId());
        param.putRaw("password", requestParams.getPassword());
        request(activity, url, param, true, new SetPasswordCallback(this, callback), SetLoginPasswordBean.class);
    }
}
