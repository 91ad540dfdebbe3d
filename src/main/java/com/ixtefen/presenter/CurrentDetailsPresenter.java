/*
 * Fetches the current account details for a uuid and feeds the result into the application and the
 * view. loadCurrentDetails passes this presenter to CurrentDetailModel as its callback, so the
 * model later calls onSuccess with a CurrentDetailsBean or onFail with a BaseBean. On success the
 * account is stored and the application refreshed before the view hears of it, so the view reads
 * updated state.
 */
package com.ixtefen.presenter;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.api.CurrentDetailModel;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.CurrentDetailsBean;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.interfaces.ICurrentDetailsView;

public class CurrentDetailsPresenter implements PresenterCallback {

    private static final String     TAG = "LoginPresenter";
    
    private Context context;
    
    private ICurrentDetailsView view;
    
    private CurrentDetailModel model;

    public CurrentDetailsPresenter(Context context, ICurrentDetailsView view) {
        this.context = context;
        this.view = view;
        model = new CurrentDetailModel();
    }

    public void loadCurrentDetails(String uuid) {
        model.getCurrentDetail(context, this, uuid);
    }

    @Override
    public <T> void onSuccess(T t) {
    	LogUtil.log("LoginPresenter" + "onSuccess");
        // A result of another type throws at this cast; a null body saves nothing and makes no
        // view call.
        CurrentDetailsBean body = (CurrentDetailsBean) t;
        if (body != null) {
            // Only a present account is stored, and the context must be an Activity because its
            // application is reached by a cast.
            if (body.account != null) {
                ((IxteFenApplication) (((Activity) context).getApplication())).saveAccount(body.account);;
            }
            IxteFenApplication.getInstance().refresh();;
            view.getDateSuccess(body);
        }
    }

    @Override
    public <T> void onFail(T t) {
    	LogUtil.log("LoginPresenter" + "onFail");
        BaseBean body = (BaseBean) t;
        if (body != null) {
            view.getDateFail(body);
		}
    }

}
