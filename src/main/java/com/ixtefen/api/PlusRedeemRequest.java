/*
 * Posts a 零钱宝 redemption with the token, amount and plus_pre_id. It hands the caller's context
 * straight to PlusRedeemCallback, which casts it to Activity when the reply arrives.
 */
package com.ixtefen.api;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.DingtoubaoRedeemResultBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.UrlConfig;

public class PlusRedeemRequest extends BaseApi
{
    private Context context;

    public void redeem(Context context, String redeem_money, String plus_pre_id, PresenterCallback callback)
    {
        StringBuffer stb = new StringBuffer();
        stb.append(UrlConfig.getBaseUrl()).append("/plus_redeem/post").append("?");
        RequestParams params = new RequestParams();
        // A context that is not an Activity throws ClassCastException here.
        String token = ((IxteFenApplication) ((Activity) context).getApplication()).getToken();
        params.put("token", token);
        // The redeem_money argument travels under the parameter name money.
        params.put("money", redeem_money);
        params.put("plus_pre_id", plus_pre_id);
        request(context, stb.toString(), params, true, new PlusRedeemCallback(this, context, callback), DingtoubaoRedeemResultBean.class);
    }

}
