/*
 * Handles the plus_redeem post reply. If the result and its account are both non-null, the account
 * is stored in the application, reached through the context given at construction. The model then
 * goes to onSuccess, and failures go to onFail.
 */
package com.ixtefen.api;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.DingtoubaoRedeemResultBean;
import com.ixtefen.net.HttpCallback;
import com.ixtefen.presenter.PresenterCallback;

class PlusRedeemCallback extends HttpCallback
{
    final PlusRedeemRequest request;
    final PresenterCallback callback;
    final Context context;

    PlusRedeemCallback(PlusRedeemRequest request, Context context, PresenterCallback callback)
    {
        this.request = request;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public <T> void onModel(String msg_code, String error_text, T model)
    {
        // The && skips the cast and field read when the model is null; a model of another type
        // throws ClassCastException.
        if (model != null && ((DingtoubaoRedeemResultBean) model).account != null)
        {
            ((IxteFenApplication) ((Activity) context).getApplication()).setAccount(((DingtoubaoRedeemResultBean) model).account);
        }
        callback.onSuccess(model);
    }

    @Override
    public void onFailure(BaseBean bean)
    {
        callback.onFail(bean);
    }
}
