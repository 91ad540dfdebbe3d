/*
 * Replaces LinkMovementMethod's touch handling: it maps a DOWN or UP to a text offset and consumes
 * it only when a ClickableSpan covers that offset, firing the span on UP.
 */
package com.ixtefen.util;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 只处理点在ClickableSpan上的触摸，其余触摸不被TextView消费
 */
public class ClickableMovementMethod extends LinkMovementMethod {

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		int action = event.getAction();
		if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
			// Moves and other actions return false, so the TextView does not consume them.
			return false;
		}
		// Subtracting padding and adding scroll turns view coordinates into layout coordinates.
		int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
		int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
		Layout layout = widget.getLayout();
		int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
		ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
		if (spans.length == 0) {
			return false;
		}
		if (action == MotionEvent.ACTION_UP) {
			spans[0].onClick(widget);
		}
		// Consuming DOWN over a span lets the matching UP reach this method; only the first span
		// found is clicked.
		return true;
	}
}
