/*
 * Asks the plus_pre expect endpoint about a money amount, sending the token and the amount as
 * given, and reads the reply as PurchaseDetailBean through PlusPreCallback.
 */
package com.ixtefen.api;

import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.PurchaseDetailBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.UrlConfig;

public class PlusPreRequest extends BaseApi
{
    /**
     * 拉取数据
     */
    public void requestPlusPre(String money, Context context, PresenterCallback callback)
    {
        StringBuffer stb = new StringBuffer();
        stb.append(UrlConfig.getBaseUrl()).append("/plus_pre/expect").append("?");
        String url = stb.toString();
        RequestParams params = new RequestParams();
        // The token comes from the application singleton, so here the context need not be an
        // Activity.
        params.add("token", IxteFenApplication.getInstance().getToken());
        params.add("money", money);
        request(context, url, params, true, new PlusPreCallback(this, callback), PurchaseDetailBean.class);
    }

}
