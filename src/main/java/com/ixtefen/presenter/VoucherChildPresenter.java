/*
 * Loads vouchers for a phone number through VoucherModel and relays the raw results to the
 * fragment view. getVouchers reads the list straight from the model, so it reflects whatever the
 * model currently holds.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.api.VoucherModel;
import com.ixtefen.view.interfaces.IVoucherChildFragment;

import java.util.ArrayList;

public class VoucherChildPresenter implements PresenterCallback {

    private Context context;
    private IVoucherChildFragment view;
    private VoucherModel request;

    public VoucherChildPresenter(Context context, IVoucherChildFragment view) {
        this.context = context;
        this.view = view;
        request = new VoucherModel();
    }

    public void loadVouchers(String phone) {
        request.loadVouchers(context, phone, this);
    }

    public ArrayList getVouchers() {
        // Raw ArrayList; its element type is decided by VoucherModel.
        return request.getVouchers();
    }

    @Override
    public <T> void onSuccess(T data) {
        view.showData(data);
    }

    @Override
    public <T> void onFail(T data) {
        view.getDataFail(data);
    }

}
