/*
 * Strips every inserted character outside the CJK range U+4E00 to U+9FA5, ASCII letters and the
 * middle dot, so pasting "Li Lei 3" inserts "LiLei".
 */
package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * 持卡人姓名输入框：只接受汉字、字母和间隔号“·”
 */
public class UserNameEditText extends ClearableEditText {

	public UserNameEditText(Context context) {
		super(context);
		init();
	}

	public UserNameEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UserNameEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// setFilters replaces any filters from the layout, including a maxLength, so this field
		// has no length limit of its own.
		setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				return source.subSequence(start, end).toString().replaceAll("[^\\u4e00-\\u9fa5a-zA-Z·]", "");
			}
		} });
	}
}
