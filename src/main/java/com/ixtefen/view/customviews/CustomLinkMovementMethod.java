/*
 * Touch handling for TextViews that contain ClickableSpan text.
 */
package com.ixtefen.view.customviews;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 只处理点在可点击文字上的抬起：调用该段的 onClick；其余触摸不消费，文字不滚动也不选中
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Moves the touch point into layout coordinates by subtracting padding and adding scroll.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return false;
        }
        // Layout returns the nearest character offset, so a touch past the end of a line maps to
        // that line's last character.
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        if (spans.length == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            spans[0].onClick(widget);
        }
        // Every event over a span is consumed, including ACTION_DOWN, so the matching ACTION_UP
        // arrives here; only the first span found is clicked.
        return true;
    }
}
