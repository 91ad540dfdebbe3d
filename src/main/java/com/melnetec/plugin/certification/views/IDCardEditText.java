/*
 * Restricts the field to ID-number characters with one filter that rebuilds each insertion. Digits
 * pass; an x in either case passes only as the 18th character and is stored as "X". Nothing more
 * is added once 18 characters are reached.
 */
package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * 身份证号输入框：只接受数字，第18位可为X，最多18位
 */
public class IDCardEditText extends ClearableEditText {

	public static final int ID_LENGTH = 18;

	public IDCardEditText(Context context) {
		super(context);
		init();
	}

	public IDCardEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public IDCardEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// setFilters replaces the whole filter array, including any layout maxLength, so this
		// filter alone enforces the limit.
		setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				StringBuilder sb = new StringBuilder();
				// Characters that survive the edit: the current length minus the span being
				// replaced.
				int kept = dest.length() - (dend - dstart);
				for (int i = start; i < end && kept + sb.length() < ID_LENGTH; i++) {
					char c = Character.toUpperCase(source.charAt(i));
					// The X check uses the insert position: with 17 digits typed, dstart is 17 and
					// "x" is kept as "X"; at position 5 it is dropped.
					if ((c >= '0' && c <= '9') || (c == 'X' && dstart + sb.length() == ID_LENGTH - 1)) {
						sb.append(c);
					}
				}
				return sb.toString();
			}
		} });
	}

	/** 去除空格后的身份证号 */
	public String getData() {
		return getText().toString().replaceAll(" ", "");
	}
}
