/*
 * Requests the detail data at the tender/detail path for a given token through requestWithFlag
 * with its final flag set to true. The result is routed via CurrentDetailCallback to the caller's
 * PresenterCallback, with CurrentDetailsBean named as the response type.
 */
package com.ixtefen.api;

import android.content.Context;

import com.ixtefen.bean.CurrentDetailsBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.UrlConfig;

/**
 * 描述：活期理财详情页面
 */
public class CurrentDetailModel extends BaseApi{

    public void getCurrentDetail(Context context,PresenterCallback callback,String token){

        StringBuffer url = new StringBuffer();
        url.append(UrlConfig.getBaseUrl())
                .append("/tender/detail")
                .append("?");

        RequestParams params = new RequestParams();
        params.put("token", token);

        requestWithFlag(context, url.toString(), params, true,
                new CurrentDetailCallback(this, callback),CurrentDetailsBean.class, true);
    }
}
