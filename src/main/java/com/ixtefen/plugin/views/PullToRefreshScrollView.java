/*
 * Supplies a plain ScrollView as the pullable content and allows a pull only at its very top,
 * scrollY 0.
 */
package com.ixtefen.plugin.views;

import android.content.Context;
import android.widget.ScrollView;

/**
 * 描述：可下拉刷新的ScrollView
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    @Override
    protected ScrollView createRefreshableView(Context context) {
        return new ScrollView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return getRefreshableView().getScrollY() == 0;
    }
}
