/*
 * Loads the purchase confirmation data: loadFinanceInfo calls PurchaseConfirmApi with this
 * presenter as the callback, and a successful result is passed unchanged to the view's
 * refreshView.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.api.PurchaseConfirmApi;
import com.ixtefen.view.interfaces.IPurchaseFinanceView;

public class PurchaseFinanceInfoPresenter implements PresenterCallback {


    private Context context;
    /**
     * 购买确认页的View层接口
     */
    private IPurchaseFinanceView view;

    private PurchaseConfirmApi repository;

    public PurchaseFinanceInfoPresenter(Context context, IPurchaseFinanceView view) {
        this.context = context;
        this.view = view;
        repository = new PurchaseConfirmApi();
    }

    public void loadFinanceInfo() {
        repository.loadPurchaseConfirm(context, this);
    }

    @Override
    public <T> void onSuccess(T t) {
        // The result keeps its generic type here, so the view must handle whatever object the API
        // delivers.
        view.refreshView(t);
    }

    @Override
    public <T> void onFail(T t) {
    }

}
