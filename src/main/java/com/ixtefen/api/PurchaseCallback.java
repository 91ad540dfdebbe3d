/*
 * Handles the submitPurchase reply: when the result carries an account, it updates the
 * application's cached account through the owner's stored context, then forwards the bean to the
 * presenter; failures go straight to onFail.
 */
package com.ixtefen.api;

import android.app.Activity;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.DingtoubaoPurchaseResultBean;
import com.ixtefen.net.HttpCallback;
import com.ixtefen.presenter.PresenterCallback;

class PurchaseCallback extends HttpCallback {
    final PurchaseApi owner;
    final PresenterCallback callback;

    PurchaseCallback(PurchaseApi owner, PresenterCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public <T> void onModel(String url, String paramStr, T baseBean) {
        if (baseBean != null) {
            // The cast relies on the bean being of the DingtoubaoPurchaseResultBean class that
            // submitPurchase requested.
            DingtoubaoPurchaseResultBean purchaseResultBean = (DingtoubaoPurchaseResultBean) baseBean;
            if (purchaseResultBean.account != null) {
                ((IxteFenApplication) ((Activity) owner.context).getApplication()).updateAccount(purchaseResultBean.account);
            }
        }
        // Runs after the account update, so the presenter already sees the new account; a null
        // bean is forwarded as is.
        callback.onSuccess(baseBean);
    }

    @Override
    public void onFailure(BaseBean baseBean) {
        callback.onFail(baseBean);
    }
}
