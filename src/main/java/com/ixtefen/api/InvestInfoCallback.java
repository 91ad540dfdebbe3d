/*
 * Turns the invest-info response into a HuanlesongListBean for the presenter, and passes failures
 * through unchanged.
 */
package com.ixtefen.api;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.HuanlesongListBean;
import com.ixtefen.net.HttpCallback;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.CommonUtils;

class InvestInfoCallback extends HttpCallback {
    final InvestInfoApi api;
    final PresenterCallback callback;

    InvestInfoCallback(InvestInfoApi api, PresenterCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public <T> void onModel(String status, String desc, T data) {
    	// Only a non-empty status leads to onSuccess. With an empty status, the presenter gets no
    	// call at all.
    	if(!CommonUtils.isEmpty(status)){
    		HuanlesongListBean homeBean=((HuanlesongListBean) data);
    		callback.onSuccess(homeBean);
    	}
    }

    @Override
    public void onFailure(BaseBean errorBean) {
        callback.onFail(errorBean);
    }
}
