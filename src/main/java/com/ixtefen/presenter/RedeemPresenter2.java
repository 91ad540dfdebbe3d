/*
 * Handles a redeem screen: it checks the amount and passes it as text to a PlusRedeemRequest with
 * itself as the callback. On success it opens the result screen with the returned bean and closes
 * the current activity.
 */
package com.ixtefen.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixtefen.api.PlusRedeemRequest;
import com.ixtefen.view.activity.DingtoubaoRedeemResultActivity;
import com.ixtefen.view.interfaces.IDingtoubaoRedeemView;

import java.io.Serializable;

public class RedeemPresenter2 implements PresenterCallback {

    private Context                       context;

    private IDingtoubaoRedeemView       view;

    private PlusRedeemRequest model;

    public RedeemPresenter2(Context context, IDingtoubaoRedeemView view) {
        this.context = context;
        this.view = view;
        model = new PlusRedeemRequest();
    }

    public void redeem(double amount, String available) {
        // A zero amount never reaches the request; negative amounts are not caught here.
        if (0 == amount) {
            view.showInvalidAmount();
        } else {
            // Appending "" turns the double into text, so 100 becomes "100.0".
            model.redeem(context, amount + "", available, this);
        }
    }

    public void close() {
        ((Activity) context).finish();
    }

    @Override
    public <T> void onSuccess(T bean) {
        Intent intent = new Intent(context, DingtoubaoRedeemResultActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The bean must implement Serializable, or this cast throws ClassCastException.
        intent.putExtra("RedeemResultBean", (Serializable) bean);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    @Override
    public <T> void onFail(T error) {

    }

}
