/*
 * Submits a recharge request through RechargeApi, with this presenter as the callback, and relays
 * the typed outcome to the view: a RechargeBean on success and a BaseBean on failure.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.api.RechargeApi;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.RechargeBean;
import com.ixtefen.bean.RechargeUrlParameBean;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.interfaces.RechargeView;

public class RechargePresenter implements PresenterCallback {

    private RechargeApi repository;

    private Context context;

    private RechargeView view;


    private static final String logTag = "RechargePresenter";

    public RechargePresenter(Context context, RechargeView view) {
        this.context = context;
        this.view = view;
        repository = new RechargeApi();
    }

    public void requestRecharge(RechargeUrlParameBean bean) {
        repository.submitRecharge(context, this, bean);
    }

    @Override
    public <T> void onSuccess(T t) {
        LogUtil.log(logTag + "onSuccess");
        // The cast assumes the API delivers a RechargeBean. A null result is logged but not passed
        // to the view.
        RechargeBean bean = (RechargeBean) t;
        if (bean != null) {
            view.rechargeSuccess(bean);
        }
    }

    @Override
    public <T> void onFail(T t) {
        LogUtil.log(logTag + "onFail");
        // Failure results are expected to be a BaseBean; a null result is skipped in the same way.
        BaseBean failBean = (BaseBean) t;
        if (failBean != null) {
            view.rechargeFail(failBean);
        }
    }

}
