/*
 * Requests account info at the account/info path for a token through requestWithFlag. It pairs the
 * request with WealthInfoCallback, which needs the context to reach the application when it caches
 * the result.
 */
package com.ixtefen.api;

import android.content.Context;

import com.ixtefen.bean.WealthBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.UrlConfig;

/**
 * 描述：与我相关加载的数据
 */
public class WealthInfoModel extends BaseApi {

    public void getAccountInfo(Context context, String token, PresenterCallback callback) {

        StringBuffer url = new StringBuffer();
        url.append(UrlConfig.getBaseUrl())
                .append("/account/info")
                .append("?");

        RequestParams params = new RequestParams();
        params.put("token", token);

        requestWithFlag(context, url.toString(), params, true,
                new WealthInfoCallback(this, context, callback),WealthBean.class, true);
    }
}
