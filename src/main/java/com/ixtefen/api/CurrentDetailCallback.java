/*
 * Carries the detail response requested by CurrentDetailModel back to the presenter unchanged:
 * onModel hands the object to onSuccess, and onFailure hands the failure bean to onFail.
 */
package com.ixtefen.api;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.HttpCallback;
import com.ixtefen.presenter.PresenterCallback;

class CurrentDetailCallback extends HttpCallback {
    final CurrentDetailModel model;
    final PresenterCallback callback;

    CurrentDetailCallback(CurrentDetailModel model, PresenterCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public <T> void onModel(String url, String tag, T obj) {
        callback.onSuccess(obj);
    }

    @Override
    public void onFailure(BaseBean baseBean) {
        callback.onFail(baseBean);
    }

}
