/*
 * Requests one page of a typed list, identified by type and an end id, and routes the parsed
 * DingtoubaoListBean through DingtoubaoListCallback to the presenter callback.
 */
package com.ixtefen.api;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.DingtoubaoListBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.UrlConfig;

public class DingtoubaoListApi extends BaseApi {

    public void fetchDingtoubaoList(int type, String endId, Context context , PresenterCallback callback) {
        StringBuffer sb = new StringBuffer();
        sb.append(UrlConfig.getBaseUrl()).append("/plus/list_ajax").append("?");
        RequestParams params = new RequestParams();
        // The context must be an Activity whose application is IxteFenApplication, because both
        // casts happen before any request is made.
        String token = ((IxteFenApplication)((Activity)context).getApplication()).getToken();
        params.put("token", token);
        params.put("type", type);
        // end_id is passed through as given and marks where the next page of the list starts.
        params.put("end_id", endId);
        request(context, sb.toString(), params, true, new DingtoubaoListCallback (this, callback), DingtoubaoListBean.class);

    }
}
