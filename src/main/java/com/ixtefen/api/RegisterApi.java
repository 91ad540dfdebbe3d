/*
 * Starts phone registration by sending the phone number, plus an invite code only when one is
 * given, through requestWithFlag, and passes the RegisterBean result to the presenter via
 * RegisterCallback.
 */
package com.ixtefen.api;

import android.content.Context;
import android.text.TextUtils;

import com.ixtefen.bean.RegisterBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.UrlConfig;

/**
 * includes:
 * <p/>
 * 注册手机号
 */
public class RegisterApi extends BaseApi {

    public void register(Context context, String phoneNo, String inviteCode, PresenterCallback callback) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(UrlConfig.getBaseUrl()).append("/register/post").append("?");
        final String url = stringBuffer.toString();

        RequestParams param = new RequestParams();
        param.putRaw("phone", phoneNo); //告诉后台我要注册
        if (!TextUtils.isEmpty(inviteCode)) {
            param.putRaw("&invite_code", inviteCode);
        }

        // Unlike request, this path hands LoadCloseDialogListener and a true flag to HttpManager.
        requestWithFlag(context, url, param, true, new RegisterCallback(this, callback), RegisterBean.class, true);
    }
}
