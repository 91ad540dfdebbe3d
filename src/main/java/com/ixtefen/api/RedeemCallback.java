/*
 * On a redemption reply, writes a non-null account from the RedeemResultBean into the application
 * cache through the context given at construction, then forwards the bean to the presenter;
 * failures go to onFail without touching the cache.
 */
package com.ixtefen.api;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.RedeemResultBean;
import com.ixtefen.net.HttpCallback;
import com.ixtefen.presenter.PresenterCallback;

class RedeemCallback extends HttpCallback {
    final RedeemApi owner;
    final Context context;
    final PresenterCallback callback;

    RedeemCallback(RedeemApi owner, Context context, PresenterCallback callback) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public <T> void onModel(String url, String paramStr, T baseBean) {
        if (baseBean != null) {
            // The cast relies on RedeemResultBean being the class submitRedeem requested.
            RedeemResultBean resultBean = (RedeemResultBean) baseBean;
            if (resultBean.account != null) {
                ((IxteFenApplication) ((Activity) context).getApplication()).updateAccount(resultBean.account);
            }
        }

        // Runs last, and also for a null bean.
        callback.onSuccess(baseBean);
    }

    @Override
    public void onFailure(BaseBean baseBean) {
        callback.onFail(baseBean);
    }
}
