/*
 * EditText that shows a clear icon on the right while it has focus and text. Text and focus
 * changes both check the icon again, and a touch release over the right padding empties the field.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 有内容且获得焦点时右侧显示清除图标，点击图标清空内容
 */
public class ClearableEditText extends EditText {

    private Drawable mClear;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The icon is sized to 1.2 times the text size, so 40 px text gives a 48 px square;
        // setCompoundDrawables uses these bounds as they are.
        mClear = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) (getTextSize() * 1.2f);
        mClear.setBounds(0, 0, size, size);
        updateClear();
    }

    private void updateClear() {
        Drawable[] d = getCompoundDrawables();
        // mClear is still null while the superclass constructor runs, and that constructor can
        // already reach onTextChanged.
        boolean show = mClear != null && isFocused() && length() > 0;
        // Left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(d[0], d[1], show ? mClear : null, d[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClear();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
