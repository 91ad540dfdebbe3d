/*
 * Supplies a ScrollViewWithListener as the content view that PullToRefreshBase places between its
 * pull labels. createRefreshableView is called from the base constructor, before any field of this
 * class would be set.
 */
package com.ixtefen.view.customviews.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.ixtefen.view.customviews.ScrollViewWithListener;

/**
 * 可下拉刷新的 ScrollView，内容加到 getRefreshableView() 里
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollViewWithListener(context);
    }
}
