/*
 * Sends the user's token and password to the user/auth_pwd path through requestWithFlag with its
 * last flag set, reports the outcome through AuthPasswordCallback, and names the plain
 * BaseBean.class, not a specialised bean, as the response type.
 */
package com.ixtefen.api;

import android.content.Context;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.UrlConfig;

/**
 * @ClassName: AuthPasswordModel.java
 * 
 */
public class AuthPasswordModel extends BaseApi {

    public void verifyPassword(Context context, String token, String password, PresenterCallback callback) {
        StringBuffer url = new StringBuffer();
        url.append(UrlConfig.getBaseUrl())
                .append("/user/auth_pwd")
                .append("?");

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("password", password);

        requestWithFlag(context, url.toString(), params,true,
                new AuthPasswordCallback(this, callback), BaseBean.class, true);
    }
}
