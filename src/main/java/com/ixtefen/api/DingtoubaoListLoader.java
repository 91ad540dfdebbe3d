/*
 * Requests one page of the plus list from /plus/list_ajax with the session token and two paging
 * values, parses the reply as DingtoubaoListBean and routes it through
 * DingtoubaoListLoaderCallback to the presenter.
 */
package com.ixtefen.api;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.DingtoubaoListBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.UrlConfig;

/**
 * includes:
 *
 * 取用户的跟投宝列表
 */
public class DingtoubaoListLoader extends BaseApi {

    public void loadPlusList(int maxId, String type, Context activity, PresenterCallback callback) { //获取跟投宝列表
        StringBuffer sb = new StringBuffer();
        sb.append(UrlConfig.getBaseUrl()).append("/plus/list_ajax").append("?");
        RequestParams requestParams = new RequestParams();
        // The context must be an Activity whose application is IxteFenApplication, or these casts
        // throw ClassCastException.
        requestParams.put("token", ((IxteFenApplication) ((Activity) activity).getApplication()).getToken());
        requestParams.put("type", maxId);
        requestParams.put("end_id", type);
        request(activity, sb.toString(), requestParams, true, new DingtoubaoListLoaderCallback(this, callback),
                DingtoubaoListBean.class);

    }
}
