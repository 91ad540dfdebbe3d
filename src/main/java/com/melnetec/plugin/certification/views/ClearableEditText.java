/*
 * Keeps the compound drawables in step with the field's state. The left logo comes from
 * setLogoDrawable, and the right clear icon appears only while the field has focus and text. Text,
 * focus and logo changes each recompute both drawables, and a release on the clear icon empties
 * the field.
 */
package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 左侧可显示图标、有内容且获得焦点时右侧显示清除按钮的输入框
 */
public class ClearableEditText extends EditText {

	private Drawable mLogo;

	public ClearableEditText(Context context) {
		super(context);
	}

	public ClearableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setLogoDrawable(int resId) {
		// 0 removes the logo.
		mLogo = resId == 0 ? null : getResources().getDrawable(resId);
		updateDrawables();
	}

	void updateDrawables() {
		Drawable clear = isFocused() && length() > 0
				? getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel) : null;
		setCompoundDrawablesWithIntrinsicBounds(mLogo, null, clear, null);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		updateDrawables();
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateDrawables();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Index 2 is the right drawable in left, top, right, bottom order; it is null whenever the
		// clear icon is hidden.
		Drawable clear = getCompoundDrawables()[2];
		if (clear != null && event.getAction() == MotionEvent.ACTION_UP
				&& event.getX() > getWidth() - getPaddingRight() - clear.getIntrinsicWidth()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
