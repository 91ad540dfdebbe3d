/*
 * Clickable span that forwards taps to a no-argument listener; with a null listener, taps do
 * nothing.
 */
package com.melnetec.plugin.certification.views;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 可点击的文字段
 */
public class ClickSpan extends ClickableSpan {

	public interface onSpanClickListener {
		void onSpanClick();
	}

	private final onSpanClickListener mListener;

	public ClickSpan(onSpanClickListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View widget) {
		if (mListener != null) {
			mListener.onSpanClick();
		}
	}
}
