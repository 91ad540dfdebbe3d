/*
 * Handles the home-index response. It caches the bean on the api, records max_rate, and persists
 * the data before notifying the presenter. On failure, it falls back to the last cached bean when
 * one exists.
 */
package com.ixtefen.api;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.LicaiBean;
import com.ixtefen.net.HttpCallback;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.CommonUtils;

class LicaiCallback extends HttpCallback {
    final LicaiApi api;
    final PresenterCallback callback;

    LicaiCallback(LicaiApi api, PresenterCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public <T> void onModel(String status, String desc, T data) {
        // The cast requires that the data be a LicaiBean. It must be stored before saveIndexData,
        // which reads only api.licaiData.
        api.licaiData = (LicaiBean) data;
        // 1.存储 max_rate
        if(api.licaiData!=null && api.licaiData.plus!=null && !CommonUtils.isEmpty(api.licaiData.plus.max_rate)){
            IxteFenApplication.getInstance().setMaxRate(api.licaiData.plus.max_rate);
        }
        // 2.存储接口数据
        api.saveIndexData();
        // 3.请求成功返回
        callback.onSuccess(data);
    }

    @Override
    public void onFailure(BaseBean errorBean) {
        // With no earlier response, the error is reported. Otherwise the cached bean is returned
        // through onSuccess, so the presenter cannot tell that this refresh failed.
        if (api.licaiData == null) {
            callback.onFail(errorBean);
        } else {
            BaseBean baseBean = api.licaiData;
            callback.onSuccess(baseBean);
        }
    }
}
