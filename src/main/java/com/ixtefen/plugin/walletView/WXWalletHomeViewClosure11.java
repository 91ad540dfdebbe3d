/*
 * Click handler that opens the bank-card binding start page in WalletWebAppActivity, titled with
 * the wallet title string.
 */
package com.ixtefen.plugin.walletView;

import android.content.Intent;
import android.view.View;

import com.ixtefen.plugin.activity.WalletWebAppActivity;
import com.ixtefen.plugin.utils.ResourceUtils;

class WXWalletHomeViewClosure11 implements View.OnClickListener {
    final WXWalletHomeView outer;

    WXWalletHomeViewClosure11(WXWalletHomeView outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.outer.context2, WalletWebAppActivity.class);
        // The URL is read from the outer view's model at click time, so it follows the latest
        // loaded model.
        intent.putExtra("url", this.outer.walletModel.bindBankCardStartUrl);
        intent.putExtra("title", ResourceUtils.getString(this.outer.context2, "qb_wallet_title"));
        this.outer.context2.startActivity(intent);
    }
}
