/*
 * Checks a redemption amount, sends it through RedeemApi with this presenter as the callback, and
 * on success opens the result screen with the returned data and closes the current screen.
 */
package com.ixtefen.presenter;

import android.content.Context;
import android.content.Intent;

import com.ixtefen.api.RedeemApi;
import com.ixtefen.view.activity.RedeemResultActivity;
import com.ixtefen.view.interfaces.IRedeemView;

import java.io.Serializable;

public class RedeemPresenter implements PresenterCallback {

    private IRedeemView view;
    private Context context;
    private RedeemApi request;

    public RedeemPresenter(Context context, IRedeemView view) {
        this.context = context;
        this.view = view;
        request = new RedeemApi();
    }

    public void redeem(double money) {
        // Only an exact zero is rejected, so negative or fractional amounts still go through.
        if (0 == money) {
            view.showInvalidAmount();
        } else {
            // The amount is sent as text, so 50 becomes "50.0".
            request.submitRedeem(context, money + "", this);
        }
    }

    /**
     * The context passed to the constructor must be an Activity, or this cast throws
     * ClassCastException.
     */
    public void closePage() {
        ((android.app.Activity) context).finish();
    }


    @Override
    public <T> void onSuccess(T data) {
        Intent intent = new Intent(context, RedeemResultActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The returned data must be Serializable, or this cast throws ClassCastException.
        intent.putExtra("RedeemResultBean", (Serializable) data);
        context.startActivity(intent);
        ((android.app.Activity) context).finish();
    }

    @Override
    public <T> void onFail(T data) {

    }
}
