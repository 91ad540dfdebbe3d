/*
 * Forwards an invest request's result to the invest view of the owning DingqiPresenter, which must
 * have been built with an invest view.
 */
package com.ixtefen.presenter;

class DingqiInvestCallback implements PresenterCallback {

    final DingqiPresenter presenter;

    DingqiInvestCallback(DingqiPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public <T> void onSuccess(T entity) {
        presenter.investView.dingqiInvestSuccess(entity);
    }

    @Override
    public <T> void onFail(T entity) {
        presenter.investView.dingqiInvestFail(entity);
    }

}
