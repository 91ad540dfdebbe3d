/*
 * A ListView that sizes itself to show every item instead of scrolling, for use inside a scrolling
 * parent.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PTRListView extends ListView {

    public PTRListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PTRListView(Context context) {
        super(context);
    }

    public PTRListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing a huge AT_MOST height lets the list measure all items. Shifting right by 2 keeps
        // the value within MeasureSpec's 30-bit size field.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
