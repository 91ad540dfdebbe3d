/*
 * Drives a recharge: startRecharge checks the amount, stores context, token and callback in static
 * fields, and posts the order request behind a cancelable loading dialog. RechargeResultCallback
 * then hands the returned signing data to payRecharge, which opens the payment plugin and routes
 * its result code through a RechargeResultReceiver on a Handler. queryAccountInfo and request
 * fetch account data without a dialog, with WealthInfoCallback storing the parts. The loading
 * dialog is one static instance shared by requestWithLoading, DialogCloseCallback, which dismisses
 * it, and LoadingDismissListener, which cancels all requests when it closes.
 */
package com.ixtefen.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.melnetec.plugin.certification.utils.MelneTecCallback;
import com.melnetec.plugin.certification.utils.MelnetecInterface;
import com.ixtefen.R;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.RechargeBean;
import com.ixtefen.bean.WealthBean;
import com.ixtefen.net.HttpCallback;
import com.ixtefen.net.HttpManager;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.view.customviews.CircleProgressDialog;

@SuppressWarnings("deprecation")
public class RechargeUtil {
	

    /**
     * Receives recharge outcomes; rechargeFail is called from RechargeResultCallback with the
     * error bean and a null position.
     */
    public interface AuthCallback{
        <T> void rechargeSuccess(T t);
        <T> void rechargeFail(T t,Integer pos);
    }
    /**
     * Shared with the package's callbacks; set on each valid startRecharge call and read later
     * when the order response arrives, so a newer recharge overwrites them.
     */
    static Context context;
    static String token;
    static AuthCallback rechargeCallback ;

    /** 同startRecharge */
    public static void recharge(Context context, String token, String money, AuthCallback authResultCallback) {
        startRecharge(context, token, money, authResultCallback);
    }

    /**
     * 点击充值入口
     *
     * @param context
     * @param token
     * @param money
     * @param authResultCallback
     */
    public static void startRecharge(Context context, String token, String money, AuthCallback authResultCallback) {

        // Checks run in order and stop at the first toast: "" is empty, "abc" fails parsing, "0.5"
        // is below 1, and "1000000000" hits the limit.
        if (CommonUtils.isEmpty(money)) {
            CommonUtils.showToast(context, "充值金额不能为空");
            return;
        }
        float amount;
        try {
            amount = Float.parseFloat(money);
        } catch (NumberFormatException e) {
            CommonUtils.showToast(context, "请输入正确的充值金额");
            return;
        }
        if (amount < 1) {
            CommonUtils.showToast(context, "充值金额最低1元");
            return;
        }
        // Reparsed as a double for the upper bound, so 999999999.99 is accepted while 1000000000
        // is refused.
        if (Double.parseDouble(money) >= 1000000000) {
            CommonUtils.showToast(context, "超出充值限额，请重新输入金额");
            return;
        }

        RechargeUtil.context = context;
        RechargeUtil.token = token;
    	// A null callback keeps whichever callback an earlier call stored.
    	if (authResultCallback!= null) {
            RechargeUtil.rechargeCallback = authResultCallback;
		}
    	//地址
        StringBuffer rechargeUrl = new StringBuffer();
    	rechargeUrl.append(UrlConfig.getBaseUrl())
    		.append("/charge/post")
    		.append("?");

    	RequestParams params = new RequestParams();

    	params.put("token",token);
    	params.put("money",money);

        // Goes through the loading-dialog path; the RechargeBean result lands in
        // RechargeResultCallback.onModel.
        requestWithLoading(context, rechargeUrl.toString(), params, true,  new RechargeResultCallback() , RechargeBean.class);
    }


    /**
     * 具体网络请求
     * @param context
     * @param url
     * @param params
     * @param needCached
     * @param targetCallback
     * @param targetModel
     * @param <T>
     */
    public static <T> void request(Context context, String url, RequestParams params, boolean needCached, HttpCallback targetCallback, Class<T> targetModel){
        // When offline, the callback fails at once with status code "-1" and a toast, and no
        // request is sent.
        if (!CommonUtils.isNetworkConnected(context)) {
            BaseBean baseModel = new BaseBean();
            baseModel.setRespStatusCode("-1");
            targetCallback.onFailure(baseModel);
            CommonUtils.showToast(context,context.getString(R.string.no_connection));
            return;
        }
        // No loading dialog is shown here, so the close callback does nothing.
        HttpManager.getInstance().request(context, url, params, needCached,  targetCallback, targetModel, new NoOpDialogCloseCallback(), true);
    }

    /**
     * 启动充值界面
     *
     * @param context
     * @param payResultBean 签名信息
     */
    static void payRecharge(Context context, RechargeBean payResultBean) {
        if (payResultBean == null) {
            return;
        }
        final String merchantId = payResultBean.getMerchantId();
        final String userId = payResultBean.getUserId();
        final String outOrderId = payResultBean.getOutOrderId();
        final String sign = payResultBean.getSign();

        // Any missing signing field ends the flow silently, with no toast and no AuthCallback
        // call.
        if (CommonUtils.isEmpty(merchantId)|| CommonUtils.isEmpty(userId)|| CommonUtils.isEmpty(outOrderId)|| CommonUtils.isEmpty(sign)) {
        	return;
        }
        
        Bundle payData = new Bundle();
        payData.putString("merchantId", merchantId);
        payData.putString("userId", userId);
        payData.putString("outOrderId", outOrderId);
        payData.putString("sign", sign);
        // new Handler() binds to the calling thread's Looper, so payRecharge must run on a thread
        // that has one, or the constructor throws.
        final Handler handler = new Handler();


        // Only the code argument reaches the receiver; result and descr are dropped.
        MelnetecInterface.gotoPay(context, payData, new MelneTecCallback() {

            @Override
            public void callback(final Context context, final String result, Integer code, String descr) {
                // 在主线程中处理支付结果
                new RechargeResultReceiver(handler).send(code, null);

            }
        }, UrlConfig.getPayEnv());
    }

    /**
     * 充值成功后调用请求用户账户信息
     * @param token2
     * @param context2
     */
    static void queryAccountInfo(String token2, Context context2) {

        StringBuffer seriousConfirmwealthInfoUrl = new StringBuffer();
        seriousConfirmwealthInfoUrl.append(UrlConfig.getBaseUrl())
        .append("/account/info")
        .append("?");

        String wealthInfoUrl = seriousConfirmwealthInfoUrl.toString();

        RequestParams wealthInfoParams = new RequestParams();
        wealthInfoParams.put("token", token2);
        // Cached request without a loading dialog; WealthInfoCallback stores the parsed WealthBean
        // parts in the application.
        request(context2, wealthInfoUrl.toString(), wealthInfoParams, true, new WealthInfoCallback(context2), WealthBean.class);
    }

    /**
     * Loading视图
     */
    private static CircleProgressDialog loadingDialog;
    
    /***
     * Show loading dialog while network requests
     * @param context
     * @param cancelable
     */
    private static void showLoadingDialog(Context context,boolean cancelable) {
        // Shows only if no dialog exists or the existing one is hidden, so overlapping requests
        // share one dialog.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            if(loadingDialog == null)
                loadingDialog = new CircleProgressDialog(context,R.style.loading_dialog);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.show();
            // A non-cancelable dialog gets no listener, so closing it leaves requests running.
            if(cancelable)
                loadingDialog.setOnDismissListener(new LoadingDismissListener());//When loadingDialog is dismissed, cancel the requests
        }
        
    }

    /**
     * close loading dialog
     */
    static void dismissLoadingDialog(){
    	// Nulling the field makes the next showLoadingDialog build a fresh dialog with its new
    	// context; dismissing a cancelable one also fires LoadingDismissListener, which cancels
    	// all requests.
    	if (loadingDialog!=null) {
            loadingDialog.dismiss();
            loadingDialog = null;
		}
    }
    
    /**
     * 请求网络
     * @param context
     * @param url
     * @param params
     * @param needCached
     * @param targetCallback
     * @param targetModel
     */
    private static <T> void requestWithLoading(Context context, String url, RequestParams params, boolean needCached, HttpCallback targetCallback, Class<T> targetModel){
        // Same offline short-circuit as request, before any dialog is shown.
        if (!CommonUtils.isNetworkConnected(context)) {
            BaseBean baseBean = new BaseBean();
            baseBean.setRespStatusCode("-1");
            targetCallback.onFailure(baseBean);
            CommonUtils.showToast(context,context.getString(R.string.no_connection));    	
        	return;
        }
        showLoadingDialog(context, true);
        HttpManager.getInstance().request(context, url, params, needCached,  targetCallback, targetModel, new DialogCloseCallback(), false);
    }
    
    /**
     * 取消网络请求
     */
	protected static void cancelRequests(){
		// Cancels every request HttpManager holds, not only recharge ones.
		HttpManager.getInstance().cancelAll();
	}
    
}
