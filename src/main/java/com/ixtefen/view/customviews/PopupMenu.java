/*
 * Shows a list of strings in a full-width popup below an anchor view and reports the tapped row to
 * an observer. setMenuData fills the list, setPosOffset shifts the popup away from the anchor, and
 * ShowWidgetAsDropDown opens or closes it.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * 在某个控件下方弹出的选择列表
 */
public class PopupMenu extends PopupWindow implements AdapterView.OnItemClickListener {

    public interface PopupMenuInterface {
        void onPopupMenuItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    private Context mContext;
    private View mAnchor;
    private ListView mList;
    private int mOffsetX, mOffsetY;
    private PopupMenuInterface mObserver;

    public PopupMenu(Context context, View anchor) {
        super(context);
        mContext = context;
        mAnchor = anchor;
        mList = new ListView(context);
        mList.setOnItemClickListener(this);
        setContentView(mList);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and touchable outside lets the back key and touches outside the list
        // close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setObserver(PopupMenuInterface observer) {
        mObserver = observer;
    }

    public void setPosOffset(int x, int y) {
        mOffsetX = x;
        mOffsetY = y;
    }

    public void setMenuData(ArrayList<String> data) {
        mList.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, data));
    }

    /** show 为 true 时在控件下方弹出，否则收起 */
    public void ShowWidgetAsDropDown(boolean show) {
        if (show) {
            // Offsets are measured from the anchor's bottom-left corner.
            showAsDropDown(mAnchor, mOffsetX, mOffsetY);
        } else {
            dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closes before notifying. With no observer set, a tap only closes the menu.
        dismiss();
        if (mObserver != null) {
            mObserver.onPopupMenuItemClick(parent, view, position, id);
        }
    }
}
