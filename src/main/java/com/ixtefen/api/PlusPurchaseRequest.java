/*
 * Posts a 零钱宝 purchase with the token, coupon id and amount. It keeps the caller's context in a
 * field, and PlusPurchaseCallback reads that field to update the application's account.
 */
package com.ixtefen.api;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.DingtoubaoPurchaseResultBean;
import com.ixtefen.bean.UserBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.UrlConfig;

public class PlusPurchaseRequest extends BaseApi
{
    /**
     * Holds the context of the latest purchase call; a second call before an earlier reply arrives
     * makes the earlier callback use the newer context.
     */
    Context context;

    public void purchase(Context context, String money_coupon_id, String money, PresenterCallback callback)
    {
        this.context = context;
        StringBuffer stb = new StringBuffer();
        stb.append(UrlConfig.getBaseUrl()).append("/plus_pre/post").append("?");
        RequestParams params = new RequestParams();
        String token = ((IxteFenApplication) ((Activity) this.context).getApplication()).getToken();
        params.put("token", token);
        params.put("money_coupon_id", money_coupon_id);
        params.put("money", money);

        request(this.context, stb.toString(), params, true, new PlusPurchaseCallback(this, callback), DingtoubaoPurchaseResultBean.class);
    }

    /**
     * Reads the current user from the application; the context must be an Activity.
     */
    public UserBean getUser(Context context)
    {
        return ((IxteFenApplication) ((Activity) context).getApplication()).getUserBean();
    }
}
