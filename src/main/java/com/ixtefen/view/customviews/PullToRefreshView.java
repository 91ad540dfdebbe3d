/*
 * Adapts PullToRefreshBase to layouts that declare their own content. The inflated child is moved
 * into place as the refreshable view, and pull-down and pull-up events go to the header and footer
 * listeners. Pull-up loading is switched on in the constructor. Callers end each refresh with
 * onHeaderRefreshComplete or onFooterRefreshComplete.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixtefen.view.customviews.pullToRefresh.PullToRefreshBase;

/**
 * 布局里包住一个列表（或 ScrollView）的下拉刷新、上拉加载容器
 */
public class PullToRefreshView extends PullToRefreshBase<View> {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    private OnHeaderRefreshListener mHeaderListener;
    private OnFooterRefreshListener mFooterListener;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPullLoadEnabled(true);
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        // No view is created here; the content comes from the layout in onFinishInflate.
        return null;
    }

    /** 布局里的内容放到头部和底部之间 */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout's content is the third child. It moves to index 1 with height 0 and weight 1,
        // so with children [A, B, C] the order becomes [A, C, B] and C fills the space between A
        // and B.
        if (getChildCount() > 2) {
            mRefreshableView = getChildAt(2);
            removeViewAt(2);
            addView(mRefreshableView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mHeaderListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mFooterListener = listener;
    }

    public void setLastUpdated(CharSequence lastUpdated) {
        setLastUpdatedLabel(lastUpdated);
    }

    public void onHeaderRefreshComplete() {
        onPullDownRefreshComplete();
    }

    public void onHeaderRefreshComplete(CharSequence lastUpdated) {
        setLastUpdated(lastUpdated);
        onPullDownRefreshComplete();
    }

    public void onFooterRefreshComplete() {
        onPullUpRefreshComplete();
    }

    @Override
    protected void onPullDown() {
        // Both listeners are optional; with none set, a pull notifies no one.
        if (mHeaderListener != null) {
            mHeaderListener.onHeaderRefresh(this);
        }
    }

    @Override
    protected void onPullUp() {
        if (mFooterListener != null) {
            mFooterListener.onFooterRefresh(this);
        }
    }
}
