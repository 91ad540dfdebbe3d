/*
 * Fetches the list at the plus/info path for the current user's token, read from the Activity's
 * application, and reports it through DingtoubaoCallback as a DingtoubaoListBean.
 */
package com.ixtefen.api;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.DingtoubaoListBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.UrlConfig;

public class DingtoubaoModel extends BaseApi {


    public void getDingtoubaoList(Context context, PresenterCallback callback) {
        StringBuffer url = new StringBuffer();
        url.append(UrlConfig.getBaseUrl())
                .append("/plus/info")
                .append("?");

        RequestParams params = new RequestParams();
        // Casts context to Activity, so passing any other Context throws ClassCastException before
        // any request is made.
        String token = ((IxteFenApplication) ((Activity) context).getApplication()).getToken();
        params.add("token", token);

        request(context, url.toString(), params,true,
                new DingtoubaoCallback(this, callback), DingtoubaoListBean.class);
    }

}
