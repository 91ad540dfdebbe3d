/*
 * Click listener for a single row holder; on click, the outer view's gotoNextApp receives that
 * holder's layout as read at that moment.
 */
package com.ixtefen.plugin.walletView;

import android.view.View;

class WXWalletHomeViewClosure7 implements View.OnClickListener {
    final WXWalletHomeView outer;
    final WXWalletHomeView$ItemHolder holder;

    WXWalletHomeViewClosure7(WXWalletHomeView outer, WXWalletHomeView$ItemHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.outer.gotoNextApp(this.holder.layout);
    }
}
