/*
 * Builds a title bar in code as a RelativeLayout holding three TextViews: a left one preset to 返回,
 * a centred title, and a right action that stays hidden until a right listener is set.
 * setRightClickListener is the only method that makes the right view visible, apart from
 * setRightVisiable; the image and menu variants both route through it. setTopMenuVisibility turns
 * the right view into a toggle for a drop-down PopupWindow, and changeTitle later copies the
 * chosen item's label into the title and dismisses that popup.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 页面标题栏：左侧返回、居中标题、右侧文字或图标按钮，可带下拉菜单
 */
public class WalletTitleView extends RelativeLayout {

    private TextView mLeft;
    private TextView mTitle;
    private TextView mRight;
    /**
     * Labels indexed by changeTitle; null until setTopMenuVisibility runs.
     */
    private String[] mMenuItems;
    /**
     * Created by setTopMenuVisibility; changeTitle checks for null because it may run before any
     * menu exists.
     */
    private PopupWindow mMenu;

    public WalletTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        // 48dp minimum height; the children use MATCH_PARENT height, so they fill it.
        setMinimumHeight((int) (48 * dp));
        mLeft = text(context, "返回", ALIGN_PARENT_LEFT);
        mTitle = text(context, "", CENTER_IN_PARENT);
        mTitle.setTextSize(18);
        mRight = text(context, "", ALIGN_PARENT_RIGHT);
        mRight.setVisibility(GONE);
    }

    /**
     * Creates a padded, centred black TextView, adds it to this layout with one RelativeLayout
     * rule and returns it; the constructor calls it for left, title and right in that order.
     */
    private TextView text(Context context, String text, int rule) {
        TextView tv = new TextView(context);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, 0, pad, 0);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.BLACK);
        tv.setText(text);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        addView(tv, lp);
        return tv;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    public void setLeftText(String text) {
        mLeft.setText(text);
    }

    public void setLeftVisiable(boolean visible) {
        mLeft.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftClickListener(OnClickListener listener) {
        mLeft.setOnClickListener(listener);
    }

    public void setRightText(String text) {
        mRight.setText(text);
    }

    public void setRightClickListener(OnClickListener listener, String text) {
        mRight.setText(text);
        // Clears any icon left by setRightImageClickListener, so the text-only variant never shows
        // an old drawable.
        mRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mRight.setOnClickListener(listener);
        mRight.setVisibility(VISIBLE);
    }

    public void setRightImageClickListener(OnClickListener listener, int resId) {
        // Reuses the text path with the text 分享 and then sets the icon left of the text; the icon
        // must come after the clear done inside that call.
        setRightClickListener(listener, "分享");
        mRight.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setRightVisiable(boolean visible) {
        mRight.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 右侧显示菜单按钮，点击在标题栏下弹出 menuView；菜单项的点击由调用方设置
     */
    public void setTopMenuVisibility(String text, String[] menuItems, View menuView) {
        mMenuItems = menuItems;
        // A focusable popup as wide as the bar; each call replaces the previous menu object and
        // click listener.
        mMenu = new PopupWindow(menuView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        mMenu.setOutsideTouchable(true);
        setRightClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while the menu is open closes it instead of showing it again.
                if (mMenu.isShowing()) {
                    mMenu.dismiss();
                } else {
                    // Anchored to the whole title bar, so the menu drops below it.
                    mMenu.showAsDropDown(WalletTitleView.this);
                }
            }
        }, text);
    }

    /** 选中第 index 个菜单项：标题换成该项并收起菜单 */
    public void changeTitle(int index) {
        // With no menu or an out-of-range index the title is left untouched, but the menu is still
        // dismissed.
        if (mMenuItems != null && index >= 0 && index < mMenuItems.length) {
            mTitle.setText(mMenuItems[index]);
        }
        if (mMenu != null) {
            mMenu.dismiss();
        }
    }
}
