/*
 * Fetches pre-purchase details from /pre/confirm with the session token and parses them as
 * PurchaseFinanceBean. The context goes to PurchaseConfirmCallback, which refreshes the cached
 * account and user before the presenter hears of it.
 */
package com.ixtefen.api;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.PurchaseFinanceBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.UrlConfig;

/**
 * includes:
 * <p/>
 * 获取预购信息
 * <p/>
 * 当前用户信息
 */
public class PurchaseConfirmApi extends BaseApi {

    public void loadPurchaseConfirm(Context context, PresenterCallback callback) {
        RequestParams params = new RequestParams();
        // The context must be an Activity whose application is IxteFenApplication.
        params.put("token", ((IxteFenApplication) ((Activity) context).getApplication()).getToken());
        request(context, buildConfirmUrl(), params, true, new PurchaseConfirmCallback(this, context, callback),
                PurchaseFinanceBean.class);
    }

    private String buildConfirmUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append(UrlConfig.getBaseUrl()).append("/pre/confirm").append("?"); //获取预购信息
        return sb.toString();
    }
}
