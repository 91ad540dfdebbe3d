/*
 * Handles the recharge order response: a parsed RechargeBean goes to RechargeUtil.payRecharge with
 * the context stored by startRecharge, and a failure goes to the stored AuthCallback, if any, with
 * a null position.
 */
package com.ixtefen.util;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.RechargeBean;
import com.ixtefen.net.HttpCallback;

/**
 * 请求CallBack
 */
final class RechargeResultCallback extends HttpCallback {

    @Override
    public <T> void onModel(String url, String requestTag, T t) {

        RechargeBean model = (RechargeBean) t;
        RechargeUtil.payRecharge(RechargeUtil.context,model);
    }

    @Override
    public void onFailure(BaseBean errorMsgModel) {
    	if (RechargeUtil.rechargeCallback != null) {
    		RechargeUtil.rechargeCallback.rechargeFail(errorMsgModel,null);
		}
    }

}
