/*
 * Passes registration results to the presenter unchanged: the parsed RegisterBean, or null, goes
 * to onSuccess and a failure bean goes to onFail.
 */
package com.ixtefen.api;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.HttpCallback;
import com.ixtefen.presenter.PresenterCallback;

class RegisterCallback extends HttpCallback {
    final RegisterApi owner;
    final PresenterCallback callback;

    RegisterCallback(RegisterApi owner, PresenterCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public <T> void onModel(String url, String paramStr, T baseBean) {
        callback.onSuccess(baseBean);
    }

    @Override
    public void onFailure(BaseBean baseBean) {
        callback.onFail(baseBean);
    }
}
