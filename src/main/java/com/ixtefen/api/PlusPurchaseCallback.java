/*
 * Handles the plus_pre post reply. When the result carries an account, that account is stored in
 * the application before the presenter's onSuccess runs, so it is replaced before the presenter is
 * told. Failures go straight to onFail.
 */
package com.ixtefen.api;

import android.app.Activity;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.DingtoubaoPurchaseResultBean;
import com.ixtefen.net.HttpCallback;
import com.ixtefen.presenter.PresenterCallback;

class PlusPurchaseCallback extends HttpCallback
{
    final PlusPurchaseRequest request;
    final PresenterCallback callback;

    PlusPurchaseCallback(PlusPurchaseRequest request, PresenterCallback callback)
    {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public <T> void onModel(String msg_code, String error_text, T model)
    {
        // 更新应用中保存的账户数据
        if (model != null)
        {
            // The cast assumes the reply was parsed as DingtoubaoPurchaseResultBean, the class
            // PlusPurchaseRequest passes.
            DingtoubaoPurchaseResultBean resultBean = (DingtoubaoPurchaseResultBean) model;
            if (resultBean.account != null)
            {
                ((IxteFenApplication) ((Activity) request.context).getApplication()).setAccount(resultBean.account);
            }
        }

        callback.onSuccess(model);
    }

    @Override
    public void onFailure(BaseBean bean)
    {
        callback.onFail(bean);
    }
}
