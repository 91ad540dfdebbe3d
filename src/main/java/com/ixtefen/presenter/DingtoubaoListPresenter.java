/*
 * Requests the Dingtoubao list from DingtoubaoModel and passes the outcome to the list view,
 * acting itself as the model's callback. The model is expected to deliver a DingtoubaoListBean on
 * success and a BaseBean on failure.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.api.DingtoubaoModel;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.DingtoubaoListBean;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.interfaces.IDingtoubaoListView;

public class DingtoubaoListPresenter implements PresenterCallback {

    private static final String         TAG = "DingtubaoListPresenter";
    
    private Context context;

    private IDingtoubaoListView         view;

    private DingtoubaoModel model;

    public DingtoubaoListPresenter(Context context, IDingtoubaoListView view) {
        this.context = context;
        this.view = view;
        model = new DingtoubaoModel();
    }

    public void loadDingtoubaoList() {
        model.getDingtoubaoList(context, this);
    }

    @Override
    public <T> void onSuccess(T t) {
    	LogUtil.log(TAG + "---onSuccess");
        // The cast throws on any other type; a null body leads to no view call at all.
        DingtoubaoListBean body = (DingtoubaoListBean) t;
        if (body != null) {
            view.getDateSuccess(body);
        }
    }

    @Override
    public <T> void onFail(T t) {
    	LogUtil.log("DingtubaoListPresenter" + "onFail");
        BaseBean body = (BaseBean) t;
        if (body != null) {
            view.getDateFail(body);
		}
    }

}
