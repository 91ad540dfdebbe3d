/*
 * Attaches the custom numeric keyboard popup to an EditText. setInputEditText shows the popup at
 * once at the bottom of the given view and sets the field's input type to TYPE_NULL so the system
 * soft keyboard stays hidden. Clicking the field reopens the popup if it is closed, and closing
 * the popup gives focus back to the field. The given view consumes every touch it gets.
 */
package com.ixtefen.view.customviews;

import android.app.Activity;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.ixtefen.util.LogUtil;

public class KeyboardController {

    /**
     * Created once in the constructor and reused by every setInputEditText call, so later calls
     * retarget the same popup.
     */
    KeyboardPopupWindow mKeyboardWindow;

    Activity act;

    public KeyboardController(Activity act) {
        this.act = act;
        mKeyboardWindow = new KeyboardPopupWindow(act);
    }

    /**
     * view is the parent passed to showAtLocation, so it must already be attached to a window when
     * this is called.
     */
    public void setInputEditText(final EditText editText, final View view) {
        view.setClickable(true);
        // Returning true consumes every touch, so the view's own touch handling and click
        // listeners never run; the ACTION_UP branch with y below 400 only logs.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.log("adadasdad11");
                int y = (int) event.getY();
                if ((event.getAction() == MotionEvent.ACTION_UP) && (y < 400)) {
                    LogUtil.log("adadasdad");
                }
                return true;
            }
        });

        mKeyboardWindow.setInputEditText(editText);
        // Shown before the EditText listeners below are attached, so the keyboard appears without
        // a click.
        mKeyboardWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


        editText.setInputType(InputType.TYPE_NULL);
        // 焦点变化时只记录日志，不弹出系统软键盘
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtil.log("2222");

            }
        });
        // 点击editText时，若键盘未显示则弹出键盘
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.log("23333333");
                // The check stops a second showAtLocation on a popup that is already showing.
                if (!mKeyboardWindow.isShowing()) {
                    mKeyboardWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

            }
        });

        // Replaces any earlier dismiss listener, so only the most recent EditText gets focus back.
        mKeyboardWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                editText.setFocusable(true);
                editText.requestFocus();
            }
        });
    }

}
