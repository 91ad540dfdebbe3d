package com.ixtefen.view.customviews.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器：头部和底部提示藏在内容上下两侧，拖动内容把它们拉出来，
 * 拉过提示高度松手即开始刷新（加载），完成后由调用方 onPullDownRefreshComplete / onPullUpRefreshComplete 收起
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2f;
    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3;

    protected T mRefreshableView;
    private TextView mHeader;
    private TextView mFooter;
    private int mLoadingSize;
    private int mTouchSlop;
    private float mDownY;
    private int mState = IDLE;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled;
    private CharSequence mLastUpdated;
    private OnRefreshListener<T> mListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingSize = (int) (50 * getResources().getDisplayMetrics().density);
        mHeader = label(context);
        mRefreshableView = createRefreshableView(context, attrs);
        if (mRefreshableView != null) {
            addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        mFooter = label(context);
        // 头部、底部在可见区域之外
        setPadding(0, -mLoadingSize, 0, -mLoadingSize);
        resetLabels();
    }

    private TextView label(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingSize));
        return tv;
    }

    /** 创建可刷新的内容控件 */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        mPullLoadEnabled = enabled;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        mLastUpdated = label;
        resetLabels();
    }

    public void onPullDownRefreshComplete() {
        finish();
    }

    public void onPullUpRefreshComplete() {
        finish();
    }

    /** 下拉松手后开始刷新 */
    protected void onPullDown() {
        if (mListener != null) {
            mListener.onPullDownToRefresh(this);
        }
    }

    /** 上拉松手后开始加载更多 */
    protected void onPullUp() {
        if (mListener != null) {
            mListener.onPullUpToRefresh(this);
        }
    }

    private void finish() {
        mState = IDLE;
        scrollTo(0, 0);
        resetLabels();
    }

    private void resetLabels() {
        mHeader.setText(mLastUpdated == null ? "下拉刷新" : "下拉刷新\n" + mLastUpdated);
        mFooter.setText("上拉加载更多");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && mState == IDLE && mRefreshableView != null) {
            float dy = ev.getY() - mDownY;
            if (dy > mTouchSlop && mPullRefreshEnabled && !mRefreshableView.canScrollVertically(-1)) {
                mState = PULL_DOWN;
            } else if (dy < -mTouchSlop && mPullLoadEnabled && !mRefreshableView.canScrollVertically(1)) {
                mState = PULL_UP;
            }
        }
        return mState == PULL_DOWN || mState == PULL_UP;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mState != PULL_DOWN && mState != PULL_UP) {
            return super.onTouchEvent(ev);
        }
        int offset = (int) ((mDownY - ev.getY()) / FRICTION);
        offset = mState == PULL_DOWN ? Math.min(offset, 0) : Math.max(offset, 0);
        boolean past = Math.abs(offset) >= mLoadingSize;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                scrollTo(0, offset);
                if (mState == PULL_DOWN) {
                    mHeader.setText(past ? "松开刷新" : "下拉刷新");
                } else {
                    mFooter.setText(past ? "松开加载更多" : "上拉加载更多");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!past || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                    finish();
                } else if (mState == PULL_DOWN) {
                    mState = REFRESHING;
                    scrollTo(0, -mLoadingSize);
                    mHeader.setText("正在刷新...");
                    onPullDown();
                } else {
                    mState = REFRESHING;
                    scrollTo(0, mLoadingSize);
                    mFooter.setText("正在加载...");
                    onPullUp();
                }
                break;
        }
        return true;
    }
}
