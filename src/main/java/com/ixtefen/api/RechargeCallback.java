/*
 * Forwards recharge submission results unchanged to the presenter, parsed beans to onSuccess and
 * failure beans, such as BaseApi's offline one with status "-1", to onFail.
 */
package com.ixtefen.api;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.HttpCallback;
import com.ixtefen.presenter.PresenterCallback;

class RechargeCallback extends HttpCallback {

    final RechargeApi owner;
    final PresenterCallback callback;

    RechargeCallback(RechargeApi owner, PresenterCallback callback){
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
