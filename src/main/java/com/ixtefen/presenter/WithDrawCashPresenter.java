/*
 * Submits a withdrawal through WithdrawModel and reports the outcome to the WithDrawCashView given
 * at construction. The credit-card lookup for a repayment url uses the same model but a separate
 * RepaymentUrlCallback. Its results therefore go to the view passed with that call and do not pass
 * through this presenter's callbacks.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.api.WithdrawModel;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.WithDrawCashBean;
import com.ixtefen.bean.WithDrawCashUrlParameBean;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.interfaces.GetRepaymentUrlView;
import com.ixtefen.view.interfaces.WithDrawCashView;

public class WithDrawCashPresenter implements PresenterCallback {
    private static final String TAG = "WithDrawCashPresenter";
    private Context context;
    private WithDrawCashView view;
    private WithdrawModel request;

    public WithDrawCashPresenter(Context context, WithDrawCashView view) {
        this.context = context;
        this.view = view;
        request = new WithdrawModel();
    }

    public void withdraw(WithDrawCashUrlParameBean parms) {
        request.submitWithdraw(context, this, parms);
    }

    public void getRepaymentUrl(GetRepaymentUrlView view) {
        // A new callback per request binds each result to the view given for that call.
        request.getCreditCards(context, new RepaymentUrlCallback(this, view));
    }

    @Override
    public <T> void onSuccess(T data) {
        LogUtil.log("WithDrawCashPresenteronSuccess");
        WithDrawCashBean bean = (WithDrawCashBean) data;
        // A null bean on either path is dropped without notifying the view.
        if (bean != null) {
            view.withDrawCashSuccess(bean);

        }

    }

    @Override
    public <T> void onFail(T data) {
        LogUtil.log("WithDrawCashPresenteronFail");
        BaseBean bean = (BaseBean) data;
        if (bean != null) {
            view.withDrawCashFail(bean);
        }
    }
}
