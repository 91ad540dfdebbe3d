/*
 * Loads wealth information for an account through AccountModel and spreads the reply over the
 * application object before handing it to the view. Each non-null section of the WealthBean (user
 * statistics, user, account, tips) replaces the application's copy; null sections keep the old
 * values. Image uploads go through the same model but report to the callback the caller passes,
 * not to this presenter. The context must be an Activity for the application casts.
 */
package com.ixtefen.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.api.AccountModel;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.WealthBean;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.interfaces.IWealthView;

public class WealthPresenter implements PresenterCallback {
    private static final String TAG = "WealthPresenter";
    private IWealthView view;
    private Context context;
    private AccountModel request;

    public WealthPresenter(Context context, IWealthView view) {
        this.context = context;
        this.view = view;
        request = new AccountModel();
    }

    public void loadWealth(String account) {
        request.getWealthInfo(context, this, account);
    }

    public void uploadImage(String account, Bitmap bitmap,
                            PresenterCallback presenterCallback) {
        request.uploadImage(context, account, bitmap, presenterCallback);

    }

    @Override
    public <T> void onSuccess(T data) {
        LogUtil.log("WealthPresenteronSuccess");
        WealthBean bean = (WealthBean) data;
        // A null bean skips both the cache updates and the view, so the view gets no callback.
        if (bean != null) {
            if (bean.user_statistics != null) {
                ((IxteFenApplication) ((Activity) context).getApplication()).setUserStatistics(
                        bean.user_statistics);
            }
            if (bean.user != null) {
                ((IxteFenApplication) ((Activity) context).getApplication()).setUser(bean.user);
            }
            if (bean.account != null) {
                ((IxteFenApplication) ((Activity) context).getApplication()).setAccount(bean.account);
            }
            if (bean.tips != null) {
                ((IxteFenApplication) ((Activity) context).getApplication()).setTips(bean.tips);
            }
            view.getDataSuccess(bean);
        }
    }

    @Override
    public <T> void onFail(T data) {
        LogUtil.log("WealthPresenteronFail");
        BaseBean bean = (BaseBean) data;
        if (bean != null) {
            view.getDataFail(bean);
        }
    }


}
