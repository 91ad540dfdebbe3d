/*
 * Issues three requests under the dinvest path: a paged borrow list, the detail of one borrow, and
 * an investment of a money amount in a borrow. Each method builds the URL from the base URL and
 * fills RequestParams with the token held by IxteFenApplication plus its own fields. It then calls
 * the inherited request with a callback that relays to the PresenterCallback, and getUser reads
 * the cached user from the same application object.
 */
package com.ixtefen.api;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.DingqiDetailBean;
import com.ixtefen.bean.DingqiInvestListBean;
import com.ixtefen.bean.DingqiInvestResultBean;
import com.ixtefen.bean.UserBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.UrlConfig;

public class DingqiModel extends BaseApi{

    public void getInvestList(Context context, int pageNum, PresenterCallback callback) {
        StringBuffer url = new StringBuffer();
        url.append(UrlConfig.getBaseUrl())
                .append("/dinvest/borrow")
                .append("?");

        RequestParams params = new RequestParams();
        // Reaches the token through the Activity's application, so context must be an Activity;
        // any other Context throws ClassCastException here.
        String token = ((IxteFenApplication) ((Activity) context).getApplication()).getToken();
        params.add("token", token);
        // The page number is sent as decimal text; for example, pageNum 3 becomes "3".
        params.add("page", pageNum + "");

        request(context, url.toString(), params,true,
                new DingqiInvestListCallback(this, callback), DingqiInvestListBean.class);
    }

    public void getInvestDetail(Context context,String borrowId,PresenterCallback callback) {
        StringBuffer url = new StringBuffer();
        url.append(UrlConfig.getBaseUrl())
                .append("/dinvest/borrowInfo")
                .append("?");

        RequestParams params = new RequestParams();
        params.put("borrow_id", borrowId);
        // Unlike getInvestList, the token comes from the application singleton, so this line does
        // not depend on context being an Activity.
        String token=IxteFenApplication.getInstance().getToken();
        params.put("token",token);

        request(context, url.toString(), params,true,
                new DingqiDetailCallback(this, callback), DingqiDetailBean.class);
    }

    public void invest(Context context, String borrowId, String investMoney, PresenterCallback callback){
        StringBuffer url = new StringBuffer();
        url.append(UrlConfig.getBaseUrl())
                .append("/dinvest/invest")
                .append("?");

        RequestParams params = new RequestParams();
        String token=IxteFenApplication.getInstance().getToken();
        params.put("token",token);
        params.put("borrow_id", borrowId);
        // The amount is sent exactly as the caller's string; nothing here parses or range-checks
        // it.
        params.put("invest_money", investMoney);

        request(context, url.toString(), params,true,
                new DingqiInvestCallback(this, callback), DingqiInvestResultBean.class);
    }

    public UserBean getUser(Context context) {

        return ((IxteFenApplication) ((Activity) context).getApplication()).getUserBean();
    }

}
