/*
 * Handles the account-info response by caching its user statistics, user and account parts in the
 * application object before passing the whole response on to the presenter. Failures go to onFail
 * untouched.
 */
package com.ixtefen.api;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.WealthBean;
import com.ixtefen.net.HttpCallback;
import com.ixtefen.presenter.PresenterCallback;

class WealthInfoCallback extends HttpCallback {
    final WealthInfoModel model;
    final Context context;
    final PresenterCallback callback;

    WealthInfoCallback(WealthInfoModel model, Context context, PresenterCallback callback) {
        this.model = model;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public <T> void onModel(String url, String tag, T obj) {
        WealthBean info = (WealthBean)obj;
        // A null response skips all caching but still reaches onSuccess as null. Each part is
        // stored only when it is present, so a missing part leaves whatever the application
        // already held, and storing requires context to be an Activity.
        if(info!=null){
            if (info.user_statistics!=null) {
                //缓存账户信息
                ((IxteFenApplication) ((Activity) context).getApplication()).setUserStatistics(info.user_statistics);
            }
            if (info.user !=null) {
                //缓存用户信息
                ((IxteFenApplication) ((Activity) context).getApplication()).setUser(info.user);
            }
            if (info.account !=null) {
                ((IxteFenApplication) ((Activity) context).getApplication()).setAccount(info.account);
            }
        }

        callback.onSuccess(obj);
    }
    @Override
    public void onFailure(BaseBean baseBean) {
        callback.onFail(baseBean);
    }

}
