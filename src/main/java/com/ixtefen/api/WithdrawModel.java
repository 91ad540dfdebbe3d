/*
 * Builds the two withdrawal-page requests: posting a cash withdrawal and fetching the bound credit
 * cards. Both use the inherited request with a callback that relays to the caller's
 * PresenterCallback, but they take the token from different places.
 */
package com.ixtefen.api;

import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.WalletCreditCardBean;
import com.ixtefen.bean.WithDrawCashBean;
import com.ixtefen.bean.WithDrawCashUrlParameBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.UrlConfig;

/**
 * @ClassName: WithdrawModel.java
 * 
 * @Description: 提现页面Model
 * 
 */
public class WithdrawModel extends BaseApi {

    public void submitWithdraw(Context context, PresenterCallback callback, WithDrawCashUrlParameBean bean) {
        StringBuffer url = new StringBuffer();
        url.append(UrlConfig.getBaseUrl())
                .append("/cash/post")
                .append("?");

        RequestParams params = new RequestParams();
        // Token and amount both come from the caller's bean, so bean must not be null; the amount
        // is sent as the bean holds it, with no check here.
        params.put("token", bean.getToken());
        params.put("money", bean.getMoney());

        request(context, url.toString(), params,true,
                new WithdrawCallback(this, callback), WithDrawCashBean.class);
    }

    /**
     * @Description: 获取绑定的信用卡
     * @param context
     * @param callback
     */
    public void getCreditCards(Context context, PresenterCallback callback) {
        StringBuffer url = new StringBuffer();
        url.append(UrlConfig.getBaseUrl())
                .append("/wallet/creditCard")
                .append("?");

        RequestParams params = new RequestParams();
        // Here the token is read from the application singleton instead of being passed in.
        params.put("token", IxteFenApplication.getInstance().getToken());

        request(context, url.toString(), params,true, new CreditCardCallback(this, callback), WalletCreditCardBean.class);
    }

}
