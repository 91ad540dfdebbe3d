/*
 * Relays the 定期宝 list reply to the presenter: any model, null included, goes to onSuccess with no
 * check or cast, and each failure bean goes to onFail.
 */
package com.ixtefen.api;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.HttpCallback;
import com.ixtefen.presenter.PresenterCallback;

class DingqiListCallback extends HttpCallback
{
    final DingqiRequest request;
    final PresenterCallback callback;

    DingqiListCallback(DingqiRequest request, PresenterCallback callback)
    {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public <T> void onModel(String msg_code, String error_text, T model)
    {
       callback.onSuccess(model);
    }

    @Override
    public void onFailure(BaseBean bean)
    {
        callback.onFail(bean);
    }
}
