/*
 * Relays the plus/info list response to the presenter, casting it to DingtoubaoListBean; failures
 * go to onFail unchanged.
 */
package com.ixtefen.api;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.DingtoubaoListBean;
import com.ixtefen.net.HttpCallback;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.CommonUtils;

class DingtoubaoCallback extends HttpCallback {
    final DingtoubaoModel model;
    final PresenterCallback callback;

    DingtoubaoCallback(DingtoubaoModel model, PresenterCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public <T> void onModel(String url, String tag, T obj) {
        // When CommonUtils.isEmpty reports the url empty, neither onSuccess nor onFail is called,
        // so the presenter gets no reply.
        if(!CommonUtils.isEmpty(url)){
            DingtoubaoListBean beans=(DingtoubaoListBean)obj;
            callback.onSuccess(beans);
        }
    }
    @Override
    public void onFailure(BaseBean baseBean) {
        callback.onFail(baseBean);
    }
}
