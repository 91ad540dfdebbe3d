/*
 * Presents voucher detail: loadVoucherDetail passes the invite code to NoOpModel, and the
 * callbacks tell the view to show data or failure without passing any payload.
 */
package com.ixtefen.presenter;

import com.ixtefen.api.NoOpModel;
import com.ixtefen.view.interfaces.IVoucherDetailView;

public class VoucherDetailPresenter implements PresenterCallback{

    private IVoucherDetailView view;
    private NoOpModel request;


    public VoucherDetailPresenter(IVoucherDetailView view) {
        this.view = view;
        request = new NoOpModel();
    }

    public void loadVoucherDetail(String invite_code) {
        request.handleNoOp(invite_code);
    }

    @Override
    public <T> void onSuccess(T data) {
        view.showData();
    }

    @Override
    public <T> void onFail(T data) {
        view.showFail();
    }

    public void reset() {

    }

}
