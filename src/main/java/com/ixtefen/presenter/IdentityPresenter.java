/*
 * Submits identity details through IdentityAuthApi and, when the server returns a user, stores
 * that user in the application before telling the view. The presenter is its own callback. Calling
 * saveUser, then refresh, then identitySuccess lets the view see the updated user.
 */
package com.ixtefen.presenter;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.api.IdentityAuthApi;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.IdentityBean;
import com.ixtefen.bean.IdentityUrlParameBean;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.interfaces.IIdentityView;

public class IdentityPresenter implements PresenterCallback {

    private static final String TAG = "IdentityPresenter";
    
    private Context context;
    
    private IIdentityView view;
    
    private IdentityAuthApi model;

    public IdentityPresenter(Context context, IIdentityView view) {
        this.context = context;
        this.view = view;
        model = new IdentityAuthApi();
    }
    
    public void submitIdentity(IdentityUrlParameBean bean) {
        model.authIdentity(context, this, bean);
    }

    @Override
    public <T> void onSuccess(T t) {
    	LogUtil.log(TAG + "onSuccess");
        IdentityBean body = (IdentityBean) t;
        // A body without a user counts as neither success nor failure: nothing is saved and the
        // view gets no call. The context must be an Activity, since its application is reached by
        // a cast.
        if (body != null && body.user != null) {
            ((IxteFenApplication) (((Activity) context).getApplication())).saveUser(body.user);;
            IxteFenApplication.getInstance().refresh();;
            view.identitySuccess(body);
        }
    }

    @Override
    public <T> void onFail(T t) {
    	LogUtil.log(TAG + "onFail");
        BaseBean body = (BaseBean) t;
        if (body != null) {
			 view.identityFail(body);
		}
    }

}
