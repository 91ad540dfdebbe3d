/*
 * Click handler tied to one row holder; a click passes that holder's layout, read at click time,
 * to the outer view's gotoNextApp.
 */
package com.ixtefen.plugin.walletView;

import android.view.View;

class WXWalletHomeViewClosure6 implements View.OnClickListener {
    final WXWalletHomeView outer;
    final WXWalletHomeView$ItemHolder holder;

    WXWalletHomeViewClosure6(WXWalletHomeView outer, WXWalletHomeView$ItemHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.outer.gotoNextApp(this.holder.layout);
    }
}
