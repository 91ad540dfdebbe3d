/*
 * Loads the home-page index and keeps the last parsed LicaiBean. LicaiCallback stores the response
 * in licaiData and calls saveIndexData. saveIndexData spreads the result into the application
 * singleton (account, user, plus) and into preferences (tips, rate, coupon rate). The getters read
 * from the cached response, so they return empty strings until a response has arrived. On a failed
 * refresh, the callback returns the cached bean as a success.
 */
package com.ixtefen.api;

import android.content.Context;
import android.text.TextUtils;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.LicaiBean;
import com.ixtefen.bean.UserBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.util.UrlConfig;

/**
 * index/index - 首页
 */
public class LicaiApi extends BaseApi {

    /**
     * Written by LicaiCallback on each successful response and read by the getters and by the
     * failure fallback.
     */
    LicaiBean licaiData = null;
    /**
     * Set by both buildIndexUrl and fetchIndex, and used by saveIndexData for preference writes,
     * so one of them must run before any data is saved.
     */
    private Context appContext;

    /**
     * Builds only the base index URL ending in "?"; the caller passes it to fetchIndex.
     */
    public String buildIndexUrl(Context context) {
        appContext = context;
        StringBuffer urlBuilder = new StringBuffer();
        urlBuilder.append(UrlConfig.getBaseUrl()).append("/index/index").append("?");
        return urlBuilder.toString();
    }

    /**
     * Only the token is sent. It is read from the application at call time, so it may be null
     * before login.
     */
    public void fetchIndex(Context context, String url, PresenterCallback callback) {
        appContext = context;
        RequestParams params = new RequestParams();
        params.put("token", IxteFenApplication.getInstance().getToken());
        requestSilently(appContext, url, params, true,
                new LicaiCallback(this, callback), LicaiBean.class);
    }

    /**
     * Returns "" when no response has been stored or the response has no account.
     */
    public String getAmountAvailable() {
        return licaiData != null && licaiData.account != null ? licaiData.account.amount_availble : "";
    }

    public String getUseMoney() {
        return licaiData != null && licaiData.account != null ? licaiData.account.use_money : "";
    }

    /**
     * Needs both data and an account, even though the rate is read from the top-level bean rather
     * than from the account.
     */
    public String getRate() {
        return licaiData != null && licaiData.account != null ? licaiData.rate : "";
    }

    public UserBean getUser() {
        return IxteFenApplication.getInstance().getUserBean();
    }

    /**
     * Each target is written only when its part of the response exists, so missing sections keep
     * the previous values. Tips are also skipped when empty.
     */
    final void saveIndexData() {
        if (licaiData != null && licaiData.account != null) {// 保存数据
            IxteFenApplication.getInstance().setAccount(licaiData.account);
        }
        if (licaiData != null && licaiData.user != null) {
            IxteFenApplication.getInstance().setUser(licaiData.user);
        }
        if (licaiData != null && licaiData.plus != null) {
            IxteFenApplication.getInstance().setPlus(licaiData.plus);
        }
        if (licaiData != null && licaiData.tips != null && !TextUtils.isEmpty(licaiData.tips.pre)) {
            PreferenceUtil.put(appContext, PreferenceUtil.KEY_TIPS_PRE, licaiData.tips.pre);
        }
        if (licaiData != null && licaiData.tips != null && !TextUtils.isEmpty(licaiData.tips.money_coupon)) {
            PreferenceUtil.put(appContext, PreferenceUtil.KEY_MONEY_COUPON, licaiData.tips.money_coupon);
        }
        // Rate and coupon rate are written whenever a response exists, with no emptiness check, so
        // empty values overwrite stored ones.
        if (licaiData != null) {
            PreferenceUtil.put(appContext, PreferenceUtil.KEY_RATE, licaiData.rate);
            PreferenceUtil.put(appContext, PreferenceUtil.KEY_COUPON_RATE, licaiData.coupon_rate);
        }
    }

}
