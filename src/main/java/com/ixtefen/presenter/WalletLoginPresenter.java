/*
 * Starts a wallet login through WalletLoginModel and passes the reply to the view, cast to
 * WalletLoginBean on success and to BaseBean on failure.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.api.WalletLoginModel;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.WalletLoginBean;
import com.ixtefen.view.interfaces.WalletLoginView;

public class WalletLoginPresenter implements PresenterCallback {

    private Context context;
    /**
     * Package-private, unlike the other fields, so code in the same package can reach the view.
     */
    WalletLoginView view;
    private WalletLoginModel request;

    public WalletLoginPresenter(Context context, WalletLoginView view) {

        this.context = context;
        request = new WalletLoginModel();
        this.view = view;
    }

    public void login() {
        request.login(context, this);
    }

    @Override
    public <T> void onSuccess(T data) {
        view.walletLoginSuccess((WalletLoginBean) data);
    }

    @Override
    public <T> void onFail(T data) {
        view.walletLoginFail((BaseBean) data);
    }

}
