/*
 * Loads the Licai index data and routes the user toward purchasing. Results from LicaiApi arrive
 * at this presenter's callbacks and go unchanged, whatever their type, to the fragment view.
 */
package com.ixtefen.presenter;

import android.content.Context;
import android.content.Intent;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.api.LicaiApi;
import com.ixtefen.view.activity.LoginActivity;
import com.ixtefen.view.activity.PurchaseFinanceActivity;
import com.ixtefen.view.interfaces.ILicaiFragment;

public class LicaiPresenter implements PresenterCallback {

    private Context         context;

    private ILicaiFragment  view;

    private LicaiApi model;

    public LicaiPresenter(Context context, ILicaiFragment view) {
        this.context = context;
        this.view = view;
        model = new LicaiApi();
    }

    public void loadLicaiData(Context context) {
        // The argument context only builds the url; the request itself runs with the presenter's
        // stored context.
        model.fetchIndex(this.context, model.buildIndexUrl(context), this);
    }

    public void openPurchase() {
        // A logged-out user is sent to the login screen instead of the purchase screen.
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context is not an
        // Activity.
        if (!IxteFenApplication.getInstance().isLoggedIn()) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, PurchaseFinanceActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public <T> void onSuccess(T t) {
        view.showData(t);
    }

    @Override
    public <T> void onFail(T t) {
        view.showDataFail(t);
    }

}
