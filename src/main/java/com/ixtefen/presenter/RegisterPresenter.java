/*
 * Sends an account and password to RegisterApi and passes the reply to the view: a RegisterBean on
 * success, a BaseBean on failure.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.api.RegisterApi;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.RegisterBean;
import com.ixtefen.view.interfaces.IRegisterView;

public class RegisterPresenter implements PresenterCallback {

    private Context context;
    private IRegisterView view;
    private RegisterApi request;

    public RegisterPresenter(Context context, IRegisterView view) {

        this.context = context;
        request = new RegisterApi();
        this.view = view;

    }

    public void register(String account, String password) {
        request.register(context, account, password, this);
    }

    @Override
    public <T> void onSuccess(T data) {
        // The casts assume RegisterApi delivers these bean types; a null is passed to the view
        // unchanged.
        RegisterBean bean = (RegisterBean)data;
        view.showData(bean);
    }

    @Override
    public <T> void onFail(T data) {
        BaseBean bean = (BaseBean)data;
        view.showFailed(bean);
    }
}
