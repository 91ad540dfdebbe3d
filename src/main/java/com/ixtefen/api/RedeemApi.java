/*
 * Posts a redemption amount with the session token to /redeem/post and parses a RedeemResultBean.
 * The context goes straight into RedeemCallback, which uses it to refresh the cached account.
 */
package com.ixtefen.api;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.RedeemResultBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.UrlConfig;

public class RedeemApi extends BaseApi {

    private Context context;

    public void submitRedeem(Context context, String money,
                             PresenterCallback callback) {
        RequestParams params = new RequestParams();
        // The context must be an Activity whose application is IxteFenApplication, or this cast
        // throws.
        params.put("token", ((IxteFenApplication) ((Activity) context).getApplication()).getToken());
        params.put("money", money);
        request(context, buildRedeemUrl(), params, true, new RedeemCallback(this, context, callback),
                RedeemResultBean.class);
    }

    private String buildRedeemUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append(UrlConfig.getBaseUrl()).append("/redeem/post").append("?");
        return sb.toString();
    }
}
