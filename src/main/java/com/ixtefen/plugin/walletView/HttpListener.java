/*
 * Adapts ApiCallback to two abstract hooks: a received model goes to responseCallback with what
 * set to 0, and a failure goes to responseFailed with the response code parsed as an int.
 */
package com.ixtefen.plugin.walletView;

import com.ixtefen.plugin.model.BaseModel;
import com.ixtefen.plugin.request.ApiCallback;

/**
 * 描述：钱包页面的请求回调：成功时 responseCallback，失败时 responseFailed（应答码、提示）
 */
abstract class HttpListener extends ApiCallback {

    public abstract void responseFailed(int code, String message);

    public abstract void responseCallback(int what, Object model);

    @Override
    public <T> void onModel(T model) {
        responseCallback(0, model);
    }

    @Override
    public void onFailure(BaseModel baseModel) {
        int code;
        try {
            // A null or non-numeric code makes parseInt throw, so the code reported becomes -1.
            code = Integer.parseInt(baseModel.getRespCode());
        } catch (NumberFormatException e) {
            code = -1;
        }
        responseFailed(code, baseModel.getRespMsg());
    }
}
