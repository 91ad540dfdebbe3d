/*
 * Sends the wallet-login request with the token held by the IxteFenApplication singleton, through
 * requestWithFlag with its last flag set, and reports a WalletLoginBean result through
 * WalletLoginCallback.
 */
package com.ixtefen.api;

import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.WalletLoginBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.UrlConfig;

/**
 * 钱包登录
 */
public class WalletLoginModel extends BaseApi{

    public void login(Context context, PresenterCallback callback){

        StringBuffer url = new StringBuffer();
        url.append(UrlConfig.getBaseUrl())
                .append("/wallet/login")
                .append("?");

        // The caller supplies no token; whatever token the application currently holds is sent.
        String token=IxteFenApplication.getInstance().getToken();
        RequestParams params = new RequestParams();
        params.put("token",token);

        requestWithFlag(context, url.toString(), params,true,
                new WalletLoginCallback(this, callback), WalletLoginBean.class, true);
    }
}
