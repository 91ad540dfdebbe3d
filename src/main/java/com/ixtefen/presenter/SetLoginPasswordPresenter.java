/*
 * Sets the login password through SetPasswordApi and, on success, refreshes stored and in-memory
 * session state before telling the view. setLoginPassword keeps the verification code from the
 * request params for use in the callback. A non-empty returned token wipes preferences and then
 * saves fresh account and token values. User and account data are pushed into the application
 * object, and the application is notified of the change. The context must be an Activity for the
 * application casts.
 */
package com.ixtefen.presenter;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.api.PasswordRequestParams;
import com.ixtefen.api.SetPasswordApi;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.SetLoginPasswordBean;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.view.interfaces.ISetLoginPasswordView;

/**
 * 登录密码设置
 */
public class SetLoginPasswordPresenter implements PresenterCallback {
    private static final String TAG = "SetLoginPasswordPresenter";
    private Context context;
    private SetPasswordApi request;
    private ISetLoginPasswordView view;
    private String password;

    public SetLoginPasswordPresenter(Context context, ISetLoginPasswordView view) {
        this.context = context;
        this.view = view;
        request = new SetPasswordApi();
    }

    public void setLoginPassword(PasswordRequestParams parms) {
        // Kept in a field because the callback has no access to the request params.
        password = parms.getVcode();
        request.setLoginPassword(context, this, parms);
    }

    @Override
    public <T> void onSuccess(T data) {
        LogUtil.log("SetLoginPasswordPresenteronSuccess");
        SetLoginPasswordBean bean = (SetLoginPasswordBean) data;
        if (bean != null) {
            if (!CommonUtils.isEmpty(bean.token)) {
                // clear runs first, so all older preferences are gone before the new values are
                // written; a missing token leaves preferences untouched.
                PreferenceUtil.clear(context);
                PreferenceUtil.saveAccount(context, password);
                PreferenceUtil.putString(context, PreferenceUtil.TOKEN, bean.token);
            }
            // The phone is stored on its own and only when the user carries a non-empty one.
            if (bean.user != null && !CommonUtils.isEmpty(bean.user.phone)) {
                PreferenceUtil.putString(context, PreferenceUtil.PHONE, bean.user.phone);
            }

            if (bean.user != null) {
                ((IxteFenApplication) ((Activity) context).getApplication()).setUser(bean.user);
            }
            if (bean.account != null) {
                ((IxteFenApplication) ((Activity) context).getApplication()).setAccount(bean.account);
            }
            IxteFenApplication.getInstance().notifyDataChanged();
            view.setLoginPasswordSuccess(bean);

        }

    }

    @Override
    public <T> void onFail(T data) {
        LogUtil.log("SetLoginPasswordPresenteronFail");
        BaseBean bean = (BaseBean) data;
        if (bean != null) {
            view.setLoginPasswordFail(bean);
        }

    }
}
