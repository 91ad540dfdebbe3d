/*
 * Clickable text span that passes clicks to a single listener and draws in the view's link colour
 * without an underline.
 */
package com.ixtefen.view.customviews;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 文本中可点击的一段（如协议名），点击交给 onSpanClickListener
 */
public class ClickSpan extends ClickableSpan {

    public interface onSpanClickListener {
        void onSpanClick();
    }

    private onSpanClickListener mListener;

    public ClickSpan(onSpanClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View widget) {
        mListener.onSpanClick();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
