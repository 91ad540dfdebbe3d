/*
 * API callback whose only effect is logging. A failure logs the returned base model, and a success
 * logs its response message.
 */
package com.ixtefen.plugin.walletView;

import com.ixtefen.plugin.model.BaseModel;
import com.ixtefen.plugin.request.ApiCallback;
import com.ixtefen.plugin.utils.Logger;

class WXWalletHomeViewClosure12 extends ApiCallback {
    final WXWalletHomeView outer;

    WXWalletHomeViewClosure12(WXWalletHomeView outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(BaseModel base) {
        Logger.log("ouou", "日志返回失败base:" + base);
    }

    @Override
    public <T> void onModel(T model) {
        if(model != null) {
            // The cast assumes every success model is a BaseModel.
            Logger.log("ouou", "model.getRespMsg():" + ((BaseModel)model).getRespMsg());
        }

    }
}
