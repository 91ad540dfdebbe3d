/*
 * Sends two recharge requests, each with a loading dialog: a bank limit lookup for a bank short
 * name, whose RechargeLimitBean result goes to a BankLimitListener, and a recharge submission of
 * token and money from a RechargeUrlParameBean, whose RechargeBean result goes to a
 * PresenterCallback.
 */
package com.ixtefen.api;

import android.content.Context;
import android.text.TextUtils;

import com.ixtefen.bean.RechargeBean;
import com.ixtefen.bean.RechargeLimitBean;
import com.ixtefen.bean.RechargeUrlParameBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.UrlConfig;

/**
 * 充值，查询银行限额
 */
public class RechargeApi extends BaseApi {

    public void queryBankLimit(Context context, String tokenId, String bankName, final BankLimitListener listener) {

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(UrlConfig.getBaseUrl()).append("/charge/banklimit").append("?");
        String urlStr = stringBuffer.toString();

        RequestParams param = new RequestParams();
        // The token is optional here: a null or empty tokenId sends the query without it, while
        // bank_short_name is always sent.
        if (!TextUtils.isEmpty(tokenId)) {
            param.putRaw("token", tokenId);
        }
        param.putRaw("bank_short_name", bankName);
        request(context, urlStr, param, true, new BankLimitCallback(this, listener), RechargeLimitBean.class);
    }

    /**
     * 充值
     *
     * @param context
     * @param callback
     * @param rechargeParams
     */
    public void submitRecharge(Context context, PresenterCallback callback, RechargeUrlParameBean rechargeParams) {
        StringBuffer sb = new StringBuffer();
        sb.append(UrlConfig.getBaseUrl()).append("/charge/post").append("?"); //服务器url地址
        final String url = sb.toString();

        RequestParams param = new RequestParams();
        param.putRaw("token", rechargeParams.getToken());
        param.putRaw("money", rechargeParams.getMoney());

        request(context, url, param, true, new RechargeCallback(this, callback), RechargeBean.class);
    }

    /**
     * Separate listener for bank limit results, called through BankLimitCallback; onSuccess gets
     * the parsed bean and onFail the failure bean.
     */
    public interface BankLimitListener {

        <T> void onSuccess(T result);

        <T> void onFail(T result);
    }
}
