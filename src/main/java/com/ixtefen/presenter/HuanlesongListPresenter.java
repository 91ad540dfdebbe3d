/*
 * Loads the Huanlesong list by calling InvestInfoApi with this presenter as callback. It then
 * passes a HuanlesongListBean on success, or a BaseBean on failure, to the view.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.api.InvestInfoApi;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.HuanlesongListBean;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.interfaces.IHuanlesongListView;

public class HuanlesongListPresenter implements PresenterCallback {

    private static final String    TAG = "HuanlesongListPresenter";
    
    private Context context;

    private IHuanlesongListView       view;

    private InvestInfoApi model;

    public HuanlesongListPresenter(Context context, IHuanlesongListView view) {
        this.context = context;
        this.view = view;
        model = new InvestInfoApi();
    }

    public void loadHuanlesongList() {
        model.fetchInvestInfo(context, this);
    }

    @Override
    public <T> void onSuccess(T t) {
    	LogUtil.log(TAG + "---onSuccess");
        // Any other result type throws here; a null body means the view is not called.
        HuanlesongListBean body = (HuanlesongListBean) t;
        if (body != null) {
            view.getDateSuccess(body);
        }
    }

    @Override
    public <T> void onFail(T t) {
    	LogUtil.log("HuanlesongListPresenter" + "onFail");
        // Failure results are cast to BaseBean and are likewise skipped when null.
        BaseBean body = (BaseBean) t;
        if (body != null) {
            view.getDateFail(body);
		}
    }

}
