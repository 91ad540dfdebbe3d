/*
 * Loads the user's Dingqi list through DingqiRequest and hands the outcome to the view, with this
 * presenter serving as the request callback. Success is expected to bring a DingqiMyListBean and
 * failure a BaseBean.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.api.DingqiRequest;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.DingqiMyListBean;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.interfaces.IDingqiMyListView;

public class DingqiListPresenter implements PresenterCallback {

    private static final String    TAG = "DingqiListPresenter";
    
    private Context context;

    private IDingqiMyListView       view;

    private DingqiRequest model;

    public DingqiListPresenter(Context context, IDingqiMyListView view) {
        this.context = context;
        this.view = view;
        model = new DingqiRequest();
    }

    public void loadDingqiList() {
        model.loadDingqiInfo(context, this);
    }

    @Override
    public <T> void onSuccess(T t) {
    	LogUtil.log(TAG + "---onSuccess");
        // Any other result type throws at the cast; a null result is dropped without a view call.
        DingqiMyListBean body = (DingqiMyListBean) t;
        if (body != null) {
            view.getDateSuccess(body);
        }
    }

    @Override
    public <T> void onFail(T t) {
    	LogUtil.log("DingqiListPresenter" + "onFail");
        BaseBean body = (BaseBean) t;
        if (body != null) {
            view.getDateFail(body);
		}
    }

}
