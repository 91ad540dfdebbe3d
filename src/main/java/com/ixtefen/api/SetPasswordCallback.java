/*
 * Forwards set-password results to the presenter, but onSuccess fires only when the url reported
 * with the model is non-empty by CommonUtils.isEmpty; otherwise neither presenter method is
 * called. Failures always reach onFail.
 */
package com.ixtefen.api;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.HttpCallback;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.CommonUtils;

class SetPasswordCallback extends HttpCallback {
    final SetPasswordApi owner;
    final PresenterCallback callback;

    SetPasswordCallback(SetPasswordApi owner, PresenterCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public <T> void onModel(String url, String paramStr, T baseBean) {
        if (!CommonUtils.isEmpty(url)) {
            callback.onSuccess(baseBean);
        }
    }

    @Override
    public void onFailure(BaseBean baseBean) {
        callback.onFail(baseBean);
    }
}
