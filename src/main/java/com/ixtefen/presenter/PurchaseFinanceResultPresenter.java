/*
 * Drives the purchase result screen by forwarding the success or failure display to its view, and
 * closes the whole purchase flow on request.
 */
package com.ixtefen.presenter;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.view.interfaces.IPurchaseFinaceResultView;

public class PurchaseFinanceResultPresenter {

    private Context context;
    /**
     * 购买结果页面的view层接口
     */
    private IPurchaseFinaceResultView view;


    public PurchaseFinanceResultPresenter(Context context, IPurchaseFinaceResultView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 展示结果界面——成功
     */
    public void showSuccess() {
        view.showSuccessView();
    }

    /**
     * 展示结果界面——失败
     */
    public void showFail() {
        view.showFailView();
    }

    /**
     * 关闭结果界面
     */
    public void closeResult() {
        // Closes the purchase activities tracked by the application first, then this screen. The
        // context given to the constructor must be an Activity, or the cast on the next line
        // fails.
        IxteFenApplication.getInstance().finishPurchaseActivities();
        ((Activity) context).finish();
    }

}
