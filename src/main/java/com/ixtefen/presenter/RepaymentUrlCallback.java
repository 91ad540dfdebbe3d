/*
 * Separate callback for the credit-card request, so its results go to a GetRepaymentUrlView
 * instead of the withdraw presenter's own callbacks; the data reaches the view without a cast.
 */
package com.ixtefen.presenter;

import com.ixtefen.view.interfaces.GetRepaymentUrlView;

class RepaymentUrlCallback implements PresenterCallback {

    final WithDrawCashPresenter presenter;
    final GetRepaymentUrlView view;

    RepaymentUrlCallback(WithDrawCashPresenter presenter, GetRepaymentUrlView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public <T> void onSuccess(T data) {
        view.getRepaymentUrlSuccess(data);
    }

    @Override
    public <T> void onFail(T data) {
        view.getRepaymentUrlFail(data);
    }


}
