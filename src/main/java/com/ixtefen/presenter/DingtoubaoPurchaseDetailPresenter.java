/*
 * Requests purchase detail for one id through PlusPreRequest and reports the result to the view
 * given with that request.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.api.PlusPreRequest;
import com.ixtefen.bean.PurchaseDetailBean;
import com.ixtefen.view.interfaces.IDingtoubaoPurchaseDetailView;

/**
 * 定头宝购买详情Presenter
 *
 */
public class DingtoubaoPurchaseDetailPresenter implements PresenterCallback {

    private Context context;
    private IDingtoubaoPurchaseDetailView view;
    private PlusPreRequest request;

    public DingtoubaoPurchaseDetailPresenter(Context context) {

        this.context = context;
        request = new PlusPreRequest();

    }

    /**
     * The view must be stored before the request is sent, since the callbacks use it; the context
     * argument, not the stored one, is passed to the request.
     */
    public void loadPurchaseDetail(Context context, String id, IDingtoubaoPurchaseDetailView iface) {
        view = iface;
        request.requestPlusPre(id, context,this);
    }

    @Override
    public <T> void onSuccess(T data) {
        // The cast assumes the request delivers a PurchaseDetailBean.
        view.getDateSuccess((PurchaseDetailBean)data);
    }

    @Override
    public <T> void onFail(T data) {
        view.getDateSuccess((PurchaseDetailBean)data);
    }
}
