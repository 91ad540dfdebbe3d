/*
 * Passes success or failure display to the result view. When leaving, it tells the application its
 * data changed and then finishes the Activity context.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.view.interfaces.IRedeemResultView;

public class RedeemResultPresenter {

    private IRedeemResultView view;
    private Context context;

    public RedeemResultPresenter(Context context, IRedeemResultView view) {
        this.context = context;
        this.view = view;

    }

    public void showSuccess() {
        view.showSuccessView();
    }

    public void showFail() {
        view.showFailView();
    }

    public void finishAndClear() {
        // The application is notified before finish, while this page still exists.
        IxteFenApplication.getInstance().notifyDataChanged();
        ((android.app.Activity) context).finish();
    }
}
