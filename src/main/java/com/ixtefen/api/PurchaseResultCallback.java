/*
 * Handles the submitPrePurchase reply: a non-null account in the PurchaseResultBean replaces the
 * application's cached account, using the context last stored on PurchaseApi, and then the bean
 * goes to the presenter; failures go to onFail unchanged.
 */
package com.ixtefen.api;

import android.app.Activity;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.PurchaseResultBean;
import com.ixtefen.net.HttpCallback;
import com.ixtefen.presenter.PresenterCallback;

class PurchaseResultCallback extends HttpCallback {
    final PurchaseApi owner;
    final PresenterCallback callback;

    PurchaseResultCallback(PurchaseApi owner, PresenterCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public <T> void onModel(String url, String paramStr, T baseBean) {
        if (baseBean != null) {
            PurchaseResultBean purchaseResultBean = (PurchaseResultBean) baseBean;
            if (purchaseResultBean.account != null) {
                ((IxteFenApplication) ((Activity) owner.context).getApplication()).updateAccount(purchaseResultBean.account);
            }
        }

        // The cache update happens first, so the presenter reads the new account.
        callback.onSuccess(baseBean);
    }

    @Override
    public void onFailure(BaseBean baseBean) {
        callback.onFail(baseBean);
    }
}
