/*
 * Adapts the HTTP callback for the 定期宝 summary request: the model is cast to DingqiMyListBean and
 * passed to the presenter's onSuccess only when msg_code is non-empty, and each failure bean goes
 * straight to onFail.
 */
package com.ixtefen.api;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.DingqiMyListBean;
import com.ixtefen.net.HttpCallback;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.CommonUtils;

class DingqiInfoCallback extends HttpCallback
{
    final DingqiRequest request;
    final PresenterCallback callback;

    DingqiInfoCallback(DingqiRequest request, PresenterCallback callback)
    {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public <T> void onModel(String msg_code, String error_text, T model)
    {
        // An empty msg_code ends the call with neither onSuccess nor onFail reaching the
        // presenter.
        if (!CommonUtils.isEmpty(msg_code))
        {
            DingqiMyListBean party = (DingqiMyListBean) model;
            callback.onSuccess(party);
        }
    }

    @Override
    public void onFailure(BaseBean bean)
    {
        callback.onFail(bean);
    }
}
