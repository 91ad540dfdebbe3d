/*
 * Fetches invite code data for a given code through InviteCodeApi and reports the outcome to the
 * view, with this presenter as the request callback. Success must deliver an InviteCodeBean and
 * failure a BaseBean. A null result on either path produces no view call.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.api.InviteCodeApi;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.InviteCodeBean;
import com.ixtefen.view.interfaces.IInviteCodeView;

public class InviteCodePresenter implements PresenterCallback {

    private Context                context;

    private IInviteCodeView        view;

    private InviteCodeApi model;

    public InviteCodePresenter(Context context, IInviteCodeView view) {
        this.context = context;
        this.view = view;
        model = new InviteCodeApi();
    }

    public void loadInviteCode(String code){
        model.fetchInviteCode(context, this, code);
    }

    @Override
    public <T> void onSuccess(T t) {
    	InviteCodeBean body = (InviteCodeBean) t;
        if (body != null) {
            view.InviteCodeSuccess(body);
        }
    }

    @Override
    public <T> void onFail(T t) {
    	BaseBean body = (BaseBean) t;
        if (body != null) {
            view.InviteCodeFail(body);
		}
    }

}
