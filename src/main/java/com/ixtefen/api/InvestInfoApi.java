/*
 * Fetches invest summary information for the current token and parses it as HuanlesongListBean,
 * which InvestInfoCallback hands to the presenter.
 */
package com.ixtefen.api;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.HuanlesongListBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.UrlConfig;

public class InvestInfoApi extends BaseApi {
	/**
	 * 获取投资信息
	 * @param context
	 * @param callback
	 */
	public void fetchInvestInfo(Context context, PresenterCallback callback) {
		StringBuffer sb = new StringBuffer();
		sb.append(UrlConfig.getBaseUrl()).append("/dinvest/info").append("?");
		RequestParams params = new RequestParams();
		// Casting the context requires an Activity whose application is IxteFenApplication; any
		// other Context throws before the request is made.
		String token = ((IxteFenApplication)((Activity)context).getApplication()).getToken();
		params.put("token", token);
		request(context, sb.toString(), params, true, new InvestInfoCallback(this, callback), HuanlesongListBean.class);

	}

}
