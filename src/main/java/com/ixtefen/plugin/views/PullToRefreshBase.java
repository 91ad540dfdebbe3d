/*
 * A vertical container with a hidden header text above a content view that the subclass creates.
 * onInterceptTouchEvent takes over a downward drag once the content is at the top. onTouchEvent
 * then shows pull or release text and starts the refresh on release. The listener must later call
 * onPullDownRefreshComplete to hide the header and allow the next pull.
 */
package com.ixtefen.plugin.views;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 描述：下拉刷新的容器：内容视图在顶部时下拉超过一定距离松手即刷新，顶部显示提示和上次更新时间
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private static final int PULL_DISTANCE = 120;

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView header;
    private OnRefreshListener<T> listener;
    private CharSequence lastUpdated = "";
    private boolean headerShown;
    private float downY;

    public PullToRefreshBase(Context context) {
        super(context);
        setOrientation(VERTICAL);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, 20, 0, 20);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Called from this constructor before the subclass's field initializers run, so an
        // implementation must not rely on its own fields.
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context);

    /** 内容是否已在顶部 */
    protected abstract boolean isReadyForPullDown();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public boolean isHeaderShown() {
        return headerShown;
    }

    public boolean isFooterShown() {
        return false;
    }

    public void onPullDownRefreshComplete() {
        headerShown = false;
        header.setVisibility(GONE);
    }

    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdated = label;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        // Intercepts only a move more than 10 pixels below the down point, while no refresh is
        // running and the content is at the top. Smaller moves stay with the content.
        return ev.getAction() == MotionEvent.ACTION_MOVE && !headerShown && isReadyForPullDown() && ev.getY() - downY > 10;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Example: a down at y 100 and a move to 180 give dy 80 and show the pull text. At 250, dy
        // is 150, which is above 120, so the release text shows, and letting go there starts the
        // refresh.
        float dy = ev.getY() - downY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!headerShown && dy > 0) {
                    header.setText((dy > PULL_DISTANCE ? "松开刷新" : "下拉刷新") + "\n" + lastUpdated);
                    header.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!headerShown && dy > PULL_DISTANCE && listener != null) {
                    headerShown = true;
                    header.setText("正在刷新...\n" + lastUpdated);
                    listener.onRefresh(this);
                } else if (!headerShown) {
                    header.setVisibility(GONE);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
