/*
 * A ListView that adds a hidden header text for pull-to-refresh and a footer text for loading
 * more, both off until enabled. Its onTouchEvent tracks the drag from the down point and starts a
 * refresh or a load. It always passes the event on, so the list still scrolls. The caller ends
 * each operation with stopRefresh or stopLoadMore.
 */
package com.ixtefen.plugin.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 描述：列表顶部下拉刷新、底部“查看更多”（点击或在底部上拉）加载下一页。
 * 顶部提示是列表的第一个 header，点击位置要减一。
 */
public class PullXListView extends ListView {
    private static final int PULL_DISTANCE = 120;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView headerText;
    private final TextView footer;
    private IXListViewListener listener;
    /**
     * Both features start disabled. refreshing and loading block repeat requests until the
     * matching stop method runs.
     */
    private boolean pullRefresh, pullLoad, refreshing, loading;
    private float downY;

    public PullXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout header = new LinearLayout(context);
        headerText = text(context);
        headerText.setVisibility(GONE);
        header.addView(headerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Header and footer are added as non-selectable, so they do not fire item clicks; the
        // footer uses its own click listener.
        addHeaderView(header, null, false);
        footer = text(context);
        footer.setText("查看更多");
        footer.setVisibility(GONE);
        footer.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                loadMore();
            }
        });
        addFooterView(footer, null, false);
    }

    private static TextView text(Context context) {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        t.setPadding(0, 30, 0, 30);
        return t;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        refreshing = false;
        headerText.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("查看更多");
    }

    private void loadMore() {
        // The footer click and the upward drag both end here, so the enable flag and the loading
        // guard apply to either path.
        if (pullLoad && !loading && listener != null) {
            loading = true;
            footer.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Position 0 is the header row, so the pull text appears only while the top of the
                // list is showing.
                if (pullRefresh && !refreshing && dy > 0 && getFirstVisiblePosition() == 0) {
                    headerText.setText(dy > PULL_DISTANCE ? "松开刷新" : "下拉刷新");
                    headerText.setVisibility(VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pullRefresh && !refreshing && dy > PULL_DISTANCE && getFirstVisiblePosition() == 0 && listener != null) {
                    refreshing = true;
                    headerText.setText("正在刷新...");
                    listener.onRefresh();
                } else if (!refreshing) {
                    headerText.setVisibility(GONE);
                }
                // Example: a down at y 500 and an up at 300 give dy -200. 200 is over 120, so
                // loadMore runs if the last row is visible; getCount includes the header and
                // footer.
                if (-dy > PULL_DISTANCE && getLastVisiblePosition() == getCount() - 1) {
                    loadMore();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
