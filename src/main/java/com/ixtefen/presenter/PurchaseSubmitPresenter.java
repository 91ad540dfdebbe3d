/*
 * Checks a purchase amount against the remaining purchase limit and the available balance.
 * Depending on the result it shows a message, submits a pre-purchase through PurchaseApi, or asks
 * the view for a recharge dialog. checkAndPay sends a user with no id number to the auth dialog
 * and otherwise starts a recharge through RechargeUtil. When the pre-purchase succeeds, onSuccess
 * opens the result screen and finishes the current Activity.
 */
package com.ixtefen.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixtefen.api.PurchaseApi;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.RechargeUtil;
import com.ixtefen.view.activity.PurchaseFinanceActivity;
import com.ixtefen.view.activity.PurchaseFinanceResultActivity;
import com.ixtefen.view.interfaces.IPurchaseFinanceView;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * 负责处理购买流程的逻辑类
 */
public class PurchaseSubmitPresenter implements PresenterCallback {

    private Context context;
    /**
     * 购买确认页的View层接口
     */
    private IPurchaseFinanceView view;

    private PurchaseApi repository;

    /**
     * Formats amounts with exactly two decimals before they are submitted; for example, 100.5
     * becomes "100.50".
     */
    private DecimalFormat amountFormat = new DecimalFormat("0.00");

    public PurchaseSubmitPresenter(Context context, IPurchaseFinanceView view) {
        this.context = context;
        this.view = view;
        repository = new PurchaseApi();
    }

    /**
     * 提交购买
     *
     * @param amountStr   购买金额
     * @param sumAmount   限制额度
     * @param AvaBalance  可用余额
     */
    public void submitPurchase(String token, Double amountStr, double sumAmount,
                               double AvaBalance) {

        // The limit is checked before the balance, so an amount over the limit never reaches the
        // balance check. For example, amount 300 with limit 500 and balance 200 passes the limit,
        // fails the balance and shows the recharge dialog. A null amount throws here during
        // unboxing.
        if (amountStr > sumAmount) {
            /*** 如果购买数额已大于最大数 */
            if (sumAmount == 0) {
                // Reached only when the limit is exactly zero. Any other limit appears in the next
                // message as a double, for example 500.0.
                CommonUtils.showToast(context, "客官，您没有可购额度了");
            } else {
                CommonUtils.showToast(context, "您当前最多可购买" + sumAmount + "元");
            }
        } else if (amountStr <= AvaBalance) {
            repository.submitPrePurchase(context, token, amountFormat.format(amountStr), this);
        } else {
            view.showRechargeDialog();
        }
    }

    /**
     * 提交购买
     *
     * @param amountStr   购买金额
     * @param sumAmount   限制额度
     * @param AvaBalance  可用余额
     */
    public void submitPurchaseWithCard(String token, Double amountStr, double sumAmount,
                                       double AvaBalance) {
        // Runs the same checks in the same order as submitPurchase, with the same outcomes.
        if (amountStr > sumAmount) {
            /** 如果购买数额已大于最大数 */
            if (sumAmount == 0) {
                CommonUtils.showToast(context,
                        "客官，您没有可购额度了");
            } else {
                CommonUtils.showToast(context,
                        "您当前最多可购买" + sumAmount + "元");
            }
        } else if (amountStr <= AvaBalance) {
            repository.submitPrePurchase(context, token, amountFormat.format(amountStr), this);
        } else {
            view.showRechargeDialog();
        }
    }

    /**
     * 检查认证 检查充值信息 然后提出支付请求
     */
    public void checkAndPay(Intent data, RechargeUtil.AuthCallback authCallback) {

        // A missing user and an empty id number both lead to the auth dialog, and no recharge
        // starts in either case.
        if (repository.getCurrentUser(context) == null || TextUtils.isEmpty(repository.getCurrentUser(context).idno)) {
            view.showAuthDialog();
        } else {
            // Both branches start the same recharge with the token and money extras from data, so
            // whether a bank card number is on record does not change the outcome.
            if (repository.getCurrentUser(context).bank != null
                    && !TextUtils.isEmpty(repository.getCurrentUser(context).bank.bank_card_no)) {

                RechargeUtil.startRecharge(context, data.getStringExtra("token"), data.getStringExtra("money"), authCallback);
            } else {
                RechargeUtil.startRecharge(context, data.getStringExtra("token"), data.getStringExtra("money"), authCallback);
            }
        }
    }

    @Override
    public <T> void onSuccess(T t) {
        Intent purchaseIntent = new Intent(context, PurchaseFinanceResultActivity.class);
        purchaseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The result object must implement Serializable, or this cast throws.
        purchaseIntent.putExtra("PurchaseResultModel", (Serializable) t);
        // Reads the purchase type from a static field of PurchaseFinanceActivity, so the check
        // uses whatever that field holds when the result arrives.
        if (PurchaseFinanceActivity.mPurchaseType == PurchaseFinanceActivity.PURCHASE_TYPE1) {
            purchaseIntent.putExtra("isFromMoneyCoupon", true);
        }
        // After the result screen starts, the context is cast to Activity and finished; any other
        // context type makes that cast fail.
        context.startActivity(purchaseIntent);
        ((Activity) context).finish();
    }

    @Override
    public <T> void onFail(T t) {
    }


}
