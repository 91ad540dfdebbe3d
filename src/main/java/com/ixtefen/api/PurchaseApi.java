/*
 * Submits two kinds of purchase with the session token, a coupon id and an amount, and reads the
 * cached user from the application. Each submit stores its context in a field before sending,
 * because its callback reads owner.context later to update the cached account. submitPurchase
 * posts to /plus_pre/post and parses DingtoubaoPurchaseResultBean; submitPrePurchase posts to
 * /pre/post and parses PurchaseResultBean.
 */
package com.ixtefen.api;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.DingtoubaoPurchaseResultBean;
import com.ixtefen.bean.PurchaseResultBean;
import com.ixtefen.bean.UserBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.UrlConfig;

/**
 * includes:
 * <p/>
 * 提交申购
 * <p/>
 * 当前用户信息
 */
public class PurchaseApi extends BaseApi {

    /**
     * Holds the context of the latest submit; a callback reads it when its response arrives, so it
     * uses whichever context was stored last.
     */
    Context context;

    public void submitPurchase(Context context, String couponId, String money,
                               PresenterCallback callback) {
        // Stored before the request is sent, so it is set by the time PurchaseCallback runs.
        this.context = context;

        StringBuffer sb = new StringBuffer();
        sb.append(UrlConfig.getBaseUrl()).append("/plus_pre/post").append("?");
        RequestParams params = new RequestParams();
        params.put("token", ((IxteFenApplication) ((Activity) this.context).getApplication()).getToken());
        params.put("money_coupon_id", couponId);
        params.put("money", money);

        request(this.context, sb.toString(), params, true, new PurchaseCallback(this, callback),
                DingtoubaoPurchaseResultBean.class);
    }

    public void submitPrePurchase(Context context, String couponId, String money, PresenterCallback callback) {
        this.context = context;

        RequestParams params = new RequestParams();
        params.put("token", ((IxteFenApplication) ((Activity) this.context).getApplication()).getToken());
        params.put("money", money);
        params.put("money_coupon_id", couponId);

        request(this.context, buildPrePostUrl(), params, true, new PurchaseResultCallback(this, callback),
                PurchaseResultBean.class);
    }

    private String buildPrePostUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append(UrlConfig.getBaseUrl()).append("/pre/post").append("?");
        return sb.toString();
    }

    /**
     * Reads the cached user with no network call; the context must be an Activity whose
     * application is IxteFenApplication.
     */
    public UserBean getCurrentUser(Context context) {
        return ((IxteFenApplication) ((Activity) context).getApplication()).getUserBean();
    }

}
