/*
 * Stores a parsed account-info response in the application object: each non-null part of the
 * WealthBean (statistics, user and account) is set separately, so absent parts keep their earlier
 * values.
 */
package com.ixtefen.util;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.WealthBean;
import com.ixtefen.net.HttpCallback;

/**
 * 用户账户信息
 */
final class WealthInfoCallback extends HttpCallback{
	/**
	 * Must be an Activity, since onModel casts it to reach the application.
	 */
	final Context context;
	WealthInfoCallback(Context context) {
		this.context = context;
	}

    @Override
    public <T> void onModel(String url, String requestTag, T t) {
        
        WealthBean wealthInfoBean = (WealthBean)t;
        if (wealthInfoBean!=null) {
            if (wealthInfoBean.user_statistics!=null) {
                ((IxteFenApplication)((Activity) context).getApplication()).setUserStatisticsBean(wealthInfoBean.user_statistics);
            }
            if (wealthInfoBean.user!=null) {
                ((IxteFenApplication)((Activity) context).getApplication()).setUserBean(wealthInfoBean.user);
            }
            if (wealthInfoBean.account!=null) {
                ((IxteFenApplication)((Activity) context).getApplication()).setAccountBean(wealthInfoBean.account);
            }
        }
    }

    /**
     * Failures are ignored, leaving stored account data unchanged.
     */
    @Override
	public void onFailure(BaseBean errorMsg) {
    }};
