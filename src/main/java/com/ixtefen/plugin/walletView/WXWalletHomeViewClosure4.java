/*
 * Callback for the refresh started by a downward pull. On failure or a null model, the
 * pull-to-refresh indicator is ended at once. On success, the model replaces the outer view's
 * wallet model and the scroll view is shown. Message 2 is then posted to rebuild the views and end
 * the refresh, and the model is saved to the per-user cache.
 */
package com.ixtefen.plugin.walletView;

import android.view.View;

import com.ixtefen.plugin.model.BaseModel;
import com.ixtefen.plugin.model.WalletGateModel;
import com.ixtefen.plugin.request.ApiCallback;
import com.ixtefen.plugin.utils.WalletCacheStore;
import com.ixtefen.plugin.utils.Logger;

import java.io.IOException;

class WXWalletHomeViewClosure4 extends ApiCallback {
    final WXWalletHomeView outer;

    WXWalletHomeViewClosure4(WXWalletHomeView outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(BaseModel base) {
        Logger.log("ouou", "onFailure");
        this.outer.pullDownRefreshFinish();
    }

    @Override
    public <T> void onModel(T model) {
        WalletGateModel data = (WalletGateModel)model;
        if(data != null) {
            this.outer.refreshing = true;
            this.outer.scrollView.setVisibility(View.VISIBLE);
            this.outer.walletModel = data;
            // The refresh is not finished here; message 2 ends it after initViews.
            this.outer.mHandler.sendEmptyMessage(2);

            try {
                WalletCacheStore.save(this.outer.context2, data, this.outer.userId);
            } catch (IOException e) {
                // A failed cache write is only printed, since the screen already shows the new
                // data.
                e.printStackTrace();
            }
        } else {
            this.outer.pullDownRefreshFinish();
        }

    }
}
