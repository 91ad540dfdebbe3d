/*
 * Adds a header that grows as the user drags down from the top of the list, and a footer that
 * starts loading when tapped. Touch moves change the header height. On release, a header at least
 * mHeaderSize tall starts a refresh and stays open; a shorter one collapses. The listener is
 * called once per refresh or load. stopRefresh and stopLoadMore must reset the flags before the
 * next one can start.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、点击底部加载更多的 ListView
 */
public class MyRefreshListView extends ListView {

    public interface IMyListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Finger travel is divided by this, so a 90 px drag opens the header 50 px.
     */
    private static final float FRICTION = 1.8f;

    private TextView mHeader;
    private TextView mFooter;
    private int mHeaderSize;
    private float mLastY = -1;
    private boolean mRefreshEnable = true;
    private boolean mLoadEnable = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private String mRefreshTime = "";
    private IMyListViewListener mListener;

    public MyRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 50 dp: both the footer's minimum height and the header height that triggers a refresh.
        mHeaderSize = (int) (50 * getResources().getDisplayMetrics().density);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        setHeaderHeight(0);
        addHeaderView(mHeader, null, false);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setMinHeight(mHeaderSize);
        mFooter.setText("查看更多");
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(mFooter, null, false);
    }

    public void setMyListViewListener(IMyListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mRefreshEnable = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mLoadEnable = enable;
        mFooter.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setRefreshTime(String time) {
        mRefreshTime = time;
    }

    public void stopRefresh() {
        // Cleared before collapsing, so setHeaderHeight shows the pull hint again instead of
        // keeping the refreshing text.
        mRefreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        mLoading = false;
        mFooter.setText("查看更多");
    }

    private void startLoadMore() {
        // mLoading blocks repeated taps until stopLoadMore clears it.
        if (mLoadEnable && !mLoading && mListener != null) {
            mLoading = true;
            mFooter.setText("正在加载...");
            mListener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        // the list's own params once it holds the header: new ones would let the list recycle it as a row
        ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
        if (lp == null) {
            lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0);
        }
        // Negative heights from dragging up are clamped to 0.
        lp.height = Math.max(height, 0);
        mHeader.setLayoutParams(lp);
        if (!mRefreshing) {
            mHeader.setText((height >= mHeaderSize ? "松开刷新" : "下拉刷新") + "\n" + mRefreshTime);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                int height = mHeader.getLayoutParams().height;
                // Only while the header row is at the top, and only when pulling down or shrinking
                // an open header. The move is consumed so the list does not scroll at the same
                // time.
                if (mRefreshEnable && !mRefreshing && getFirstVisiblePosition() == 0 && (dy > 0 || height > 0)) {
                    setHeaderHeight(height + (int) (dy / FRICTION));
                    return true;
                }
                break;
            default:
                // Any other action, including release and cancel, ends the drag.
                if (mRefreshEnable && !mRefreshing) {
                    if (mHeader.getLayoutParams().height >= mHeaderSize && mListener != null) {
                        // Set before setHeaderHeight so the refreshing text is not replaced by the
                        // pull hint.
                        mRefreshing = true;
                        mHeader.setText("正在刷新...");
                        setHeaderHeight(mHeaderSize);
                        mListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
