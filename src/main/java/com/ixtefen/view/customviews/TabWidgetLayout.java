/*
 * Builds a horizontal bar of four equal-width text tabs, colours the selected one red and the rest
 * grey, and can attach a red-dot badge to any tab. A tap recolours the tabs first and then reports
 * the index to the listener with TOUCH. Tab 0 is highlighted on construction, before any listener
 * can be set, so that first highlight is not reported.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 首页底部的 4 个 tab：理财、钱包、发现、账户
 */
public class TabWidgetLayout extends LinearLayout {

    /** onTabSelected 的来源：页面恢复时 / 用户点击 */
    public static final int ONRESUME = 0;
    public static final int TOUCH = 1;

    /**
     * The array length fixes the tab count; mTabs and mIndicators are sized from it, so every
     * index argument must be 0 to 3.
     */
    private static final String[] TAB_NAMES = {"理财", "钱包", "发现", "账户"};
    private static final int COLOR_SELECTED = Color.parseColor("#ff3747");
    private static final int COLOR_NORMAL = Color.GRAY;

    public interface OnTabSelectedListener {
        void onTabSelected(int index, int touch);
    }

    private TextView[] mTabs = new TextView[TAB_NAMES.length];
    /**
     * Badges are created lazily by setIndicateDisplay; a null slot means no badge was ever shown
     * for that tab.
     */
    private CircleBadgeView[] mIndicators = new CircleBadgeView[TAB_NAMES.length];
    private OnTabSelectedListener mListener;

    public TabWidgetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 10dp converted to pixels, e.g. 25 px at density 2.5.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < TAB_NAMES.length; i++) {
            final int index = i;
            LinearLayout cell = new LinearLayout(context);
            cell.setGravity(Gravity.CENTER);
            mTabs[i] = new TextView(context);
            mTabs[i].setText(TAB_NAMES[i]);
            mTabs[i].setPadding(pad, pad, pad, pad);
            cell.addView(mTabs[i]);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The highlight is updated before the listener runs, so the listener sees the
                    // new tab already selected; tapping the current tab still reports it again.
                    setTabsDisplay(getContext(), index);
                    if (mListener != null) {
                        mListener.onTabSelected(index, TOUCH);
                    }
                }
            });
            // Zero width with weight 1 splits the bar's width equally among the four cells.
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setTabsDisplay(context, 0);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    /** 高亮第 index 个 tab */
    public void setTabsDisplay(Context context, int index) {
        // An index outside 0 to 3 matches no tab, leaving all tabs grey.
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    /** 显示或隐藏第 index 个 tab 上的小红点 */
    public void setIndicateDisplay(Context context, int index, boolean show) {
        // Hiding a tab that never had a badge returns early, so no badge is created just to be
        // hidden; an index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        if (mIndicators[index] == null) {
            if (!show) {
                return;
            }
            // The badge gets the tab's TextView as its target and is kept for later show and hide
            // calls.
            mIndicators[index] = new CircleBadgeView(context, mTabs[index]);
        }
        if (show) {
            mIndicators[index].show();
        } else {
            mIndicators[index].setVisibility(GONE);
        }
    }
}
