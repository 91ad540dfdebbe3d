/*
 * Handles the forgot-password response for ForgetPasswordRequest by casting the data to
 * ForgetPasswordBean for the presenter, and passes failures through unchanged.
 */
package com.ixtefen.api;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.ForgetPasswordBean;
import com.ixtefen.net.HttpCallback;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.CommonUtils;

class ForgetPasswordCallback extends HttpCallback {
    final ForgetPasswordRequest api;
    final PresenterCallback callback;

    ForgetPasswordCallback(ForgetPasswordRequest api, PresenterCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public <T> void onModel(String status, String desc, T data) {
        // Success is reported only when status is non-empty. When status is empty, neither
        // onSuccess nor onFail is called.
        if(!CommonUtils.isEmpty(status)){
            ForgetPasswordBean forgetPasswordBean=((ForgetPasswordBean) data);
            callback.onSuccess(forgetPasswordBean);
        }
    }

    @Override
    public void onFailure(BaseBean errorBean) {
        callback.onFail(errorBean);
    }
}
