/*
 * Hands the invest-list response to the presenter as it is, and hands error beans to onFail.
 */
package com.ixtefen.api;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.HttpCallback;
import com.ixtefen.presenter.PresenterCallback;

class InvestListCallback extends HttpCallback {
    final InvestApi api;
    final PresenterCallback callback;

    InvestListCallback(InvestApi api, PresenterCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public <T> void onModel(String status, String desc, T data) {
		callback.onSuccess(data);
    }

    @Override
    public void onFailure(BaseBean errorBean) {
        callback.onFail(errorBean);
    }
}
