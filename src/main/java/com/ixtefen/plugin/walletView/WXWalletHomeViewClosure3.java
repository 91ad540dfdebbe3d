/*
 * Pull-to-refresh listener for the home scroll view. A downward pull calls the outer view's
 * refresh, and an upward pull is ignored.
 */
package com.ixtefen.plugin.walletView;

import android.widget.ScrollView;

import com.ixtefen.plugin.views.PullToRefreshBase;
import com.ixtefen.plugin.views.PullToRefreshBase$OnRefreshListener;

class WXWalletHomeViewClosure3 implements PullToRefreshBase$OnRefreshListener<ScrollView> {
    final WXWalletHomeView outer;

    WXWalletHomeViewClosure3(WXWalletHomeView outer) {
        this.outer = outer;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        this.outer.refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
    }
}
