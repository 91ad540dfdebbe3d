/*
 * Logs the user in through LoginApi and, on success, stores the session, updates the application
 * user, broadcasts the login and informs the view. login records the phone number before sending
 * the request, so onSuccess must follow a login call on the same instance to save the right
 * number.
 */
package com.ixtefen.presenter;

import android.content.Context;
import android.content.Intent;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.api.LoginApi;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.LoginBean;
import com.ixtefen.bean.LoginUrlParameBean;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.view.interfaces.ILoginView;

public class LoginPresenter implements PresenterCallback {

    private static final String TAG = "LoginPresenter";
    
    private Context context;
    
    private ILoginView view;
    
    private LoginApi model;
    
    /**
     * Phone entered at login, written to preferences once a token arrives.
     */
    private String phone;

    public LoginPresenter(Context context, ILoginView view) {
        this.context = context;
        this.view = view;
        model = new LoginApi();
    }
    
    public void login(LoginUrlParameBean bean) {
        phone = bean.getPhone();
        model.login(context, this, bean);
    }

    @Override
    public <T> void onSuccess(T t) {
    	LogUtil.log(TAG + "onSuccess");
        LoginBean body = (LoginBean) t;
        if (body != null) {
        	if (!CommonUtils.isEmpty(body.token)) {
        	    // Clearing comes first so that old preferences are removed without wiping the
        	    // phone and token written right after.
        	    PreferenceUtil.clear(context);
        	    PreferenceUtil.savePhone(context, phone);
                PreferenceUtil.save(context, PreferenceUtil.KEY_TOKEN, body.token);
            }
        	// The user phone is both given to the application and saved under KEY_PHONE, next to
        	// the phone saved with the token.
        	if (!CommonUtils.isEmpty(body.user.phone)) {
        	    IxteFenApplication.getInstance().saveUser(body.user);
        	    PreferenceUtil.save(context, PreferenceUtil.KEY_PHONE, body.user.phone);
            }
        	// The broadcast is limited to this app's package and carries the LoginBean plus an
        	// isFromLogin flag for receivers.
        	Intent intent = new Intent("BroadCast_Action_Login");
            intent.setPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("loginBean", body);
            intent.putExtra("isFromLogin", true);
            context.sendBroadcast(intent);
        	view.loginSuccess(body);
        }
    }

    @Override
    public <T> void onFail(T t) {
    	LogUtil.log(TAG + "onFail");
        BaseBean body = (BaseBean) t;
        if (body != null) {
			 view.loginFail(body);
		}
    }

}
