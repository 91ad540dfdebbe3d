/*
 * Checks a purchase amount against the purchasable quota and then the available balance, and sends
 * the purchase through PlusPurchaseRequest with this presenter as callback. A successful purchase
 * opens the result screen and finishes the current screen, so the context must be an Activity.
 * verifyAndSubmit separately makes recharging depend on identity verification.
 */
package com.ixtefen.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixtefen.api.PlusPurchaseRequest;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.RechargeUtil;
import com.ixtefen.util.RechargeUtil.AuthCallback;
import com.ixtefen.view.activity.DingtoubaoPurchaseFinanceActivity;
import com.ixtefen.view.activity.DingtoubaoPurchaseFinanceResultActivity;
import com.ixtefen.view.interfaces.IPurchaseFinanceView;

import java.io.Serializable;
import java.text.DecimalFormat;

public class PurchaseFinancePresenter implements PresenterCallback {

    /**
     * Formats amounts with two decimals for the request; for example 12.5 becomes "12.50".
     */
    private DecimalFormat          format = new DecimalFormat("0.00");

    private Context                context;

    private IPurchaseFinanceView   view;

    private PlusPurchaseRequest    model;

    public PurchaseFinancePresenter(Context context, IPurchaseFinanceView view) {
        this.context = context;
        this.view = view;
        model = new PlusPurchaseRequest();
    }

    public void purchase(String type, Double amount, double purchasedAmount, double availableAmount) {
        // The quota is checked before the balance. With a quota of 1000, a balance of 300 and an
        // amount of 500, the quota test passes, the balance test fails, and the recharge dialog is
        // shown. amount must not be null, since the comparison unboxes it.
        if (amount > purchasedAmount) {
            if (purchasedAmount == 0) {
                CommonUtils.showMessage(context, "客官，您没有可购额度了");
            } else {
                // Concatenating a double prints its decimal form, so a quota of 1000 appears as
                // 1000.0.
                CommonUtils.showMessage(context, "您当前最多可购买" + purchasedAmount + "元");
            }
        } else if (amount <= availableAmount) {
            model.purchase(context, type, format.format(amount), this);
        } else {
            view.showRechargeDialog();
        }
    }

    public void purchaseChecked(String type, Double amount, double purchasedAmount,
            double availableAmount) {
        if (amount > purchasedAmount) {
            if (purchasedAmount == 0) {
                CommonUtils.showMessage(context, "客官，您没有可购额度了");
            } else {
                CommonUtils.showMessage(context, "您当前最多可购买" + purchasedAmount + "元");
            }
        } else if (amount <= availableAmount) {
            model.purchase(context, type, format.format(amount), this);
        } else {
            view.showRechargeDialog();
        }
    }

    public void verifyAndSubmit(Intent intent, AuthCallback callback) {
        // A missing user or identity number shows the auth dialog; otherwise the intent's token
        // and money extras start a recharge through RechargeUtil.
        if (model.getUser(context) == null || TextUtils.isEmpty(model.getUser(context).idno)) {
            view.showAuthDialog();
        } else if (model.getUser(context).bank == null
                || TextUtils.isEmpty(model.getUser(context).bank.bank_card_no)) {
            RechargeUtil.recharge(context, intent.getStringExtra("token"),
                    intent.getStringExtra("money"), callback);
        } else {
            RechargeUtil.recharge(context, intent.getStringExtra("token"),
                    intent.getStringExtra("money"), callback);
        }
    }

    @Override
    public <T> void onSuccess(T bean) {
        Intent intent = new Intent(context, DingtoubaoPurchaseFinanceResultActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The result bean must be Serializable or this cast throws.
        intent.putExtra("PurchaseResultModel", (Serializable) bean);
        // Reads a static field of the purchase screen, so the flag reflects whichever purchase
        // type was last set there.
        if (DingtoubaoPurchaseFinanceActivity.mPurchaseType == DingtoubaoPurchaseFinanceActivity.PURCHASE_TYPE1) {
            intent.putExtra("isFromMoneyCoupon", true);
        }
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    @Override
    public <T> void onFail(T error) {

    }
}
