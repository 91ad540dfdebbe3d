/*
 * Adapts the network layer's HttpCallback to RechargeApi.BankLimitListener: a parsed bank-limit
 * result goes to onSuccess and any failure bean goes to onFail, with nothing changed in between.
 */
package com.ixtefen.api;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.HttpCallback;

class BankLimitCallback extends HttpCallback {

    final RechargeApi owner;
    final RechargeApi.BankLimitListener listener;

    BankLimitCallback(RechargeApi owner, RechargeApi.BankLimitListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public <T> void onModel(String url, String paramStr, T baseBean) {
        listener.onSuccess(baseBean);
    }

    @Override
    public void onFailure(BaseBean baseBean) {
        listener.onFail(baseBean);
    }
}
