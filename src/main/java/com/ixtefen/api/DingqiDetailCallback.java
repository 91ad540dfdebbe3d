/*
 * Passes DingqiModel's borrow-detail response straight to the presenter: the parsed object goes to
 * onSuccess with no cast or check, and failures go to onFail.
 */
package com.ixtefen.api;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.HttpCallback;
import com.ixtefen.presenter.PresenterCallback;

class DingqiDetailCallback extends HttpCallback {
    final DingqiModel model;
    final PresenterCallback callback;

    DingqiDetailCallback(DingqiModel model, PresenterCallback callback) {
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
