/*
 * Relays one load-more page result to the list view of the owning DingqiPresenter.
 */
package com.ixtefen.presenter;

class DingqiListLoadMoreCallback implements PresenterCallback {

    final DingqiPresenter presenter;

    /**
     * Page requested by this call, handed back with the data so the view knows where the entries
     * belong.
     */
    final int             page;

    DingqiListLoadMoreCallback(DingqiPresenter presenter, int page) {
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    public <T> void onSuccess(T entity) {
        presenter.listView.getDingqiListLoadMore(entity, page);
    }

    @Override
    public <T> void onFail(T entity) {
        presenter.listView.getDingqiListLoadMoreFail(entity);
    }

}
