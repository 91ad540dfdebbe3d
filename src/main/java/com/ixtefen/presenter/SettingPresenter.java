/*
 * Loads account information with a token through WealthInfoModel. On success, any tips in the
 * reply are stored on the application before the view receives the raw data.
 */
package com.ixtefen.presenter;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.api.WealthInfoModel;
import com.ixtefen.bean.WealthBean;
import com.ixtefen.view.interfaces.ISettingView;

public class SettingPresenter implements PresenterCallback {

    private Context context;
    private ISettingView view;
    private WealthInfoModel request;

    public SettingPresenter(Context context, ISettingView view) {
        this.context = context;
        this.view = view;
        request = new WealthInfoModel();
    }

    public void loadSettings(String token) {
        request.getAccountInfo(context, token, this);
    }

    @Override
    public <T> void onSuccess(T data) {
        WealthBean bean = (WealthBean) data;
        // The view is called even when the bean is null; only the tips update depends on it, and
        // that update needs the context to be an Activity.
        if (bean != null) {
            if (bean.tips != null) {
                ((IxteFenApplication) ((Activity) context).getApplication()).setTips(bean.tips);
            }
        }
        view.showSuccess(data);

    }

    @Override
    public <T> void onFail(T data) {
        view.showFail(data);
    }
}
