/*
 * Sends phone and password to the login endpoint and returns the parsed LoginBean through
 * LoginCallback.
 */
package com.ixtefen.api;

import android.content.Context;

import com.ixtefen.bean.LoginBean;
import com.ixtefen.bean.LoginUrlParameBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.UrlConfig;

public class LoginApi extends BaseApi{
    /**
     * 登录接口
     * @param callback
     */
    public void login(Context context, PresenterCallback callback, LoginUrlParameBean loginUrlParameBean){

        StringBuffer sb = new StringBuffer();
        sb.append(UrlConfig.getBaseUrl()).append("/user/login").append("?");
        String url = sb.toString();
        RequestParams params = new RequestParams();
        params.add("phone", loginUrlParameBean.getPhone());
        params.add("password", loginUrlParameBean.getPassword());
        // requestWithFlag is called with a trailing true, unlike the plain request calls in the
        // other APIs.
        requestWithFlag(context, url, params, true,
                new LoginCallback(this, callback), LoginBean.class,true);
    }
}
