/*
 * Receives the pre-purchase details and copies the account and the user into the application
 * cache, each only when it is non-null, before passing the bean to the presenter. It uses the
 * context it was built with rather than state held on PurchaseConfirmApi, and failures go to
 * onFail untouched.
 */
package com.ixtefen.api;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.PurchaseFinanceBean;
import com.ixtefen.net.HttpCallback;
import com.ixtefen.presenter.PresenterCallback;

class PurchaseConfirmCallback extends HttpCallback {
    final PurchaseConfirmApi owner;
    final Context context;
    final PresenterCallback callback;

    PurchaseConfirmCallback(PurchaseConfirmApi owner, Context context, PresenterCallback callback) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public <T> void onModel(String url, String paramStr, T baseBean) {
        if (baseBean != null) {
            // The cast relies on PurchaseFinanceBean being the class loadPurchaseConfirm
            // requested.
            PurchaseFinanceBean purchaseFinanceBean = (PurchaseFinanceBean)baseBean;
            if (purchaseFinanceBean.account != null) {
                ((IxteFenApplication) ((Activity) context).getApplication()).updateAccount(purchaseFinanceBean.account);
            }
            if (purchaseFinanceBean.user != null) {
                ((IxteFenApplication) (((Activity) context).getApplication())).updateUser(purchaseFinanceBean.user);
            }
        }

        // Called even when the bean is null or carries neither field.
        callback.onSuccess(baseBean);
    }

    @Override
    public void onFailure(BaseBean baseBean) {
        callback.onFail(baseBean);
    }
}
