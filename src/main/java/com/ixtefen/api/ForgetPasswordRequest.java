/*
 * Sends a phone number to the password find endpoint and hands the reply, read as
 * ForgetPasswordBean, to ForgetPasswordCallback for the presenter.
 */
package com.ixtefen.api;

import android.content.Context;

import com.ixtefen.bean.ForgetPasswordBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.UrlConfig;

public class ForgetPasswordRequest extends BaseApi
{
    public void requestPasswordReset(Context context, PresenterCallback callback, String phone)
    {
        StringBuffer stb = new StringBuffer();
        stb.append(UrlConfig.getBaseUrl()).append("/password/find").append("?");
        RequestParams params = new RequestParams();
        // Only the phone is sent; unlike the other requests in this package, no token is added.
        params.add("phone", phone);
        request(context,stb.toString(),params,true,new ForgetPasswordCallback(this,callback), ForgetPasswordBean.class);
    }

}
