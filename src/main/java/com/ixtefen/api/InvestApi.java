/*
 * Wraps two invest endpoints. One fetches a paged, typed invest list as HuanlesongListBean. The
 * other submits an investment order with amount, borrow id, order number and award fields, parsed
 * as HuanlesongInvestBean. Each request gets its own callback class, so list and submit results
 * are handled separately.
 */
package com.ixtefen.api;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.HuanlesongInvestBean;
import com.ixtefen.bean.HuanlesongListBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.UrlConfig;

public class InvestApi extends BaseApi {
	/**
	 * 获取投资列表
	 * @param type
	 * @param endId
	 * @param context
	 * @param callback
	 */
	public void fetchInvestList(int type, String endId, Context context , PresenterCallback callback) {
		StringBuffer sb = new StringBuffer();
		sb.append(UrlConfig.getBaseUrl()).append("/dinvest/list_ajax").append("?");
		RequestParams params = new RequestParams();
		// The context must be an Activity backed by IxteFenApplication, because the token is read
		// through these casts.
		String token = ((IxteFenApplication)((Activity)context).getApplication()).getToken();
		params.put("token", token);
		params.put("type", type);
		// end_id is forwarded unchanged as the paging marker for this list.
		params.put("end_id", endId);
		request(context, sb.toString(), params, true, new InvestListCallback (this, callback), HuanlesongListBean.class);

	}

	/**
	 * 投标接口
	 * @param context
	 * @param money
	 * @param borrowId
	 * @param investOrderNo
	 * @param awardTitle
	 * @param awardprice
	 * @param callback
     */
	public void submitInvest(Context context, String money, String borrowId,
							 String investOrderNo, String awardTitle, String awardprice, PresenterCallback callback){
		StringBuffer sb = new StringBuffer();
		sb.append(UrlConfig.getBaseUrl()).append("/wmall/post").append("?");
		RequestParams params = new RequestParams();
		// Unlike the list call, the token comes from the application singleton, so any Context
		// works here.
		params.add("token", IxteFenApplication.getInstance().getToken());
		params.add("money", money);
		params.add("borrow_id", borrowId);
		params.add("invest_order_no", investOrderNo);
		params.add("award_title", awardTitle);
		params.add("award_price", awardprice);
		// InvestSubmitCallback copies any account totals returned in the response into the shared
		// application account before it reports success.
		request(context, sb.toString(), params, true, new InvestSubmitCallback(this, callback), HuanlesongInvestBean.class);
	}
}
