/*
 * Builds and sends two 定期宝 requests, a summary and a paged list, each as base URL plus path plus a
 * trailing question mark, with the application's token and DingqiMyListBean as the model class.
 * The summary reply goes through DingqiInfoCallback, which filters on msg_code, and the list reply
 * through DingqiListCallback, which forwards everything.
 */
package com.ixtefen.api;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.DingqiMyListBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.UrlConfig;

public class DingqiRequest extends BaseApi
{
    /**
     * 定期宝数据
     */
    public void loadDingqiInfo(Context context, PresenterCallback callback)
    {
        StringBuffer stb = new StringBuffer();
        stb.append(UrlConfig.getBaseUrl()).append("/dinvest/info").append("?");
        RequestParams params = new RequestParams();
        // The context must be an Activity; any other Context throws ClassCastException here before
        // the request is sent.
        String token=((IxteFenApplication)((Activity) context).getApplication()).getToken();
        params.put("token", token);
        request(context, stb.toString(), params, true, new DingqiInfoCallback(this, callback), DingqiMyListBean.class);
    }

    /**
     * 定期宝列表数据
     */
    public void loadDingqiList(int type,String end_id, Context context, PresenterCallback callback)
    {
        StringBuffer stb = new StringBuffer();
        stb.append(UrlConfig.getBaseUrl()).append("/dinvest/list_ajax").append("?");
        RequestParams params = new RequestParams();
        String token=((IxteFenApplication)((Activity) context).getApplication()).getToken();
        params.put("token", token);
        params.put("type",type);
        params.put("end_id",end_id);
        request(context, stb.toString(), params, true, new DingqiListCallback(this, callback), DingqiMyListBean.class);
    }


}
