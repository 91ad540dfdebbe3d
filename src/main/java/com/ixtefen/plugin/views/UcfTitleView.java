/*
 * A title bar view that inflates "qb_title_view" into itself. It offers setters for the title, the
 * left and close controls, the right button and the right icon. setTopMenuVisibility stores
 * matching arrays of menu labels and listeners. When their lengths agree, it makes the title area
 * toggle a drop-down PopupWindow built by showMenu, which highlights the item equal to the current
 * title. setTitle records currentTitle for that highlight. changeTitle picks a title by menu index
 * and closes the menu.
 */
package com.ixtefen.plugin.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.plugin.utils.ResUtil;

/**
 * title
 */
public class UcfTitleView extends RelativeLayout {
    /**
     * Parallel to menuItems: the listener at index i handles the label at index i.
     */
    View.OnClickListener[] menuListeners;
    String[] menuItems;
    Context context;
    RelativeLayout titleBar;
    ImageView menuArrow;
    LinearLayout titleContainer;
    private TextView mText;
    private TextView mLeftBtn;
    private TextView mClose;
    ImageView rightIcon;
    private Button mRightBtn;
    private TextView mTemp;
    View divider;
    /**
     * Set back to null whenever showMenu or changeTitle closes the menu, so the next opening
     * builds it again.
     */
    PopupWindow popupWindow;
    /**
     * Last title passed to setTitle; showMenu compares labels against it to choose the highlighted
     * item.
     */
    String currentTitle;

    public UcfTitleView(Context context) {
        this(context, null);
    }

    public UcfTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with a null parent, then added below with full width and wrap-content height.
        View view = mInflater.inflate(ResUtil.getLayout(context,"qb_title_view"), null);
        this.context = context;

        addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        titleBar = (RelativeLayout) view.findViewById(ResUtil.getId(context,"titlelayout"));
        divider = view.findViewById(ResUtil.getId(context,"line"));
        mText = (TextView) view.findViewById(ResUtil.getId(context,"title_text"));
        mLeftBtn = (TextView) view.findViewById(ResUtil.getId(context,"arrow"));
        rightIcon = (ImageView) view.findViewById(ResUtil.getId(context,"right_button_icon"));
        mRightBtn = (Button) view.findViewById(ResUtil.getId(context,"right_button"));
        titleContainer = (LinearLayout) view.findViewById(ResUtil.getId(context,"title_layout"));
        menuArrow = (ImageView) view.findViewById(ResUtil.getId(context,"menudown"));
        mClose = (TextView) view.findViewById(ResUtil.getId(context,"close"));
        mTemp = (TextView) view.findViewById(ResUtil.getId(context,"temp"));
    }


    /**
     * 深红色系
     */
    public void setRedTitle(TextView tvTitle) {
        // The background is set from a colour resource; the TextView passed in, not mText, is
        // turned white, and the divider line is removed.
        titleBar.setBackgroundResource(ResUtil.getColor(context,"qb_title_bg_red"));
        tvTitle.setTextColor(context.getResources().getColor(ResUtil.getColor(context,"qb_white")));
        divider.setVisibility(View.GONE);
    }

    public void setLeftClickListener(OnClickListener onLeftClickListener) {
        mLeftBtn.setOnClickListener(onLeftClickListener);
    }

    /**
     * Hiding the left control also hides mTemp, and the close control becomes INVISIBLE in every
     * case, so it keeps its space.
     */
    public void setLeftClickVisiable(boolean isVisiable) {
        mLeftBtn.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
        if (!isVisiable) {
            mTemp.setVisibility(View.GONE);
        }
        mClose.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置关闭按钮的点击事件
     */
    public void setCloseClickListener(OnClickListener onCloseClickListener) {
        mClose.setOnClickListener(onCloseClickListener);
    }

    /**
     * 设置关闭按钮的显示状态
     */
    public void setCloseClickVisiable(boolean isVisiable) {
        // mTemp turns INVISIBLE, still taking space, when close is shown, and GONE when close is
        // hidden.
        mClose.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
        mTemp.setVisibility(isVisiable ? View.INVISIBLE : View.GONE);
    }

    public void setRightClickListener(OnClickListener onClickListener) {
        mRightBtn.setOnClickListener(onClickListener);
    }

    /**
     * Looks up the drawable by name, shows the icon and returns it so callers can adjust it
     * further.
     */
    public View setRightClickListener(OnClickListener onClickListener, String resName) {
        rightIcon.setBackgroundResource(ResUtil.getDrawable(context,resName));
        rightIcon.setOnClickListener(onClickListener);
        rightIcon.setVisibility(View.VISIBLE);
        return rightIcon;
    }

    public void setRightButtonText(String rightButtonText) {
        mRightBtn.setText(rightButtonText);
    }

    public void setRightButtonVisible(boolean visible) {
        // Uses INVISIBLE rather than GONE, so the button keeps its layout space when hidden.
        mRightBtn.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setRightButtonEnable(boolean enable) {
        mRightBtn.setEnabled(enable);
    }

    public void setTitle(String title) {
        mText.setText(title);
        currentTitle = title;
        invalidate();
    }

    /**
     * 取消页面箭头，传入关闭图标
     */
    public void setCloseButton(OnClickListener closeClickListener) {
        Drawable leftDrawable = getResources().getDrawable(ResUtil.getDrawable(context,"qb_left_close"));
        mLeftBtn.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
        // setPadding takes raw pixels, so 30 is not scaled for screen density.
        mLeftBtn.setPadding(30, 0, 0, 0);
        // Clearing the text leaves only the close drawable visible on the left control.
        mLeftBtn.setText("");
        mLeftBtn.setOnClickListener(closeClickListener);
    }

    public void setLeftButtonVisible(boolean visible) {
        mLeftBtn.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * wallet title change
     */
    public void setTopMenuVisibility(int visibility, String[] menuItems, View.OnClickListener[] menuListeners) {
        this.menuListeners = menuListeners;
        this.menuItems = menuItems;

        // The arrays are stored even when invalid; if either is null or their lengths differ, for
        // example 3 labels and 2 listeners, the arrow and title click stay unchanged.
        if (this.menuListeners != null && this.menuItems != null
                && this.menuListeners.length == this.menuItems.length) {
            menuArrow.setVisibility(visibility);
            titleContainer.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    showMenu();
                }
            });
        }
    }

    /**
     * Toggles: a showing menu is dismissed and discarded; otherwise a menu is built if none exists
     * and shown below this view.
     */
    final void showMenu() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        } else {
            if (popupWindow == null) {
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setBackgroundColor(0xdd000000);
                int menuCount = menuItems.length;
                for (int i = 0; i < menuCount; i++) {
                    TextView text = new TextView(context);
                    text.setClickable(true);

                    text.setOnClickListener(menuListeners[i]);
                    text.setBackgroundResource(ResUtil.getDrawable(context,"qb_bao_head_menu_selector"));
                    text.setGravity(Gravity.CENTER);
                    layout.setBackgroundColor(0xdd000000);
                    text.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    text.setPadding(0, 30, 0, 30);
                    text.setText(menuItems[i]);
                    // The item whose label equals currentTitle gets the red colour, and the others
                    // are white.
                    if (menuItems[i].equals(currentTitle)) {
                        text.setTextColor(context.getResources().getColor(ResUtil.getColor(context,"qb_red_invest")));
                    } else {
                        text.setTextColor(0xffffffff);
                    }
                    // The single-argument setTextSize uses scaled pixels, so 20 follows the user's
                    // font size setting.
                    text.setTextSize(20);
                    layout.addView(text);
                }

                popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

            }
            // Focus, a background drawable and outside touch let taps outside close the popup; a
            // popup closed that way keeps its reference, so the next call reshows the same built
            // items.
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            // Anchored to this title view, so the menu drops down directly under the bar.
            popupWindow.showAsDropDown(this);
        }
    }

    public void changeTitle(int index) {
        // index must lie within menuItems; for example, index 1 with items {"A","B"} sets the
        // title "B", and the rebuilt menu then highlights it.
        this.setTitle(menuItems[index]);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
