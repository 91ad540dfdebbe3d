/*
 * Passes CheckVcodeApi results straight to the presenter: a parsed bean goes to onSuccess and a
 * failure bean to onFail, including the offline failure that BaseApi produces.
 */
package com.ixtefen.api;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.HttpCallback;
import com.ixtefen.presenter.PresenterCallback;

class CheckVcodeCallback extends HttpCallback {

    final CheckVcodeApi owner;
    final PresenterCallback callback;

    CheckVcodeCallback(CheckVcodeApi owner, PresenterCallback callback) {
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
