/*
 * Sends a request to change the user's login password: the chg_pwd URL is built from the
 * configured base URL, and the token, old password and new password are added as named parameters
 * before the inherited request method is called.
 */
package com.ixtefen.api;

import android.content.Context;

import com.ixtefen.bean.ModifyLoginPasswordBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.UrlConfig;

/**
 * description : 修改登录密码
 */
public class ChangePasswordApi extends BaseApi{

    public void changePassword(Context context, PresenterCallback callback,@android.support.annotation.NonNull String token
            ,@android.support.annotation.NonNull String oldPassword,@android.support.annotation.NonNull String newPassword){
        StringBuffer sb = new StringBuffer();
        sb.append(UrlConfig.getBaseUrl()).append("/user/chg_pwd").append("?");
        String url = sb.toString();
        RequestParams params = new RequestParams();
        params.add("token", token);
        params.add("old_password", oldPassword);
        params.add("new_password", newPassword);
        // The presenter callback is wrapped together with this API object, and
        // ModifyLoginPasswordBean is passed as the class for the response.
        request(context, url, params, false,
                new ChangePasswordCallback (this, callback), ModifyLoginPasswordBean.class);
    }
}
