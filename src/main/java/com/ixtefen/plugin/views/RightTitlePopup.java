/*
 * A drop-down menu window whose items are added one by one with addAction. Tapping an item closes
 * the window and reports the item's index and title to that item's listener.
 */
package com.ixtefen.plugin.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 描述：标题栏右上角的弹出菜单，每项一个图标和文字
 */
public class RightTitlePopup extends PopupWindow {
    private final Context context;
    private final LinearLayout list;

    public interface OnRightTitlePopupItemClickListener {
        void onItemClick(int position, String title);
    }

    public RightTitlePopup(Context context) {
        super(context);
        this.context = context;
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xdd000000);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Because it is focusable, outside-touchable and has a background drawable set, a touch
        // outside the window closes it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void addAction(final String title, int iconId, final OnRightTitlePopupItemClickListener listener) {
        // The index is the item count before adding, so the first item reports 0, the second 1,
        // and so on.
        final int position = list.getChildCount();
        TextView item = new TextView(context);
        item.setText(title);
        item.setTextColor(Color.WHITE);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setPadding(30, 24, 40, 24);
        item.setCompoundDrawablePadding(16);
        item.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        item.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The window closes before the listener runs. A null listener fails only when the
                // item is tapped.
                dismiss();
                listener.onItemClick(position, title);
            }
        });
        list.addView(item);
    }

    public void show(View anchor) {
        // Shows the menu below the anchor, aligned to its left edge.
        showAsDropDown(anchor);
    }
}
