/*
 * A ScrollView that forwards each change of scroll position to one optional listener, set through
 * setScrollViewListener; passing null stops the callbacks.
 */
package com.ixtefen.view.customviews;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewWithListener extends ScrollView {

    private ScrollViewListener listener;



    public ScrollViewWithListener(Context context) {
        super(context);
    }

    /**
     * A plain class with an empty default callback: subclass it and override onScrollChanged to
     * receive the new and old scroll x and y.
     */
    public static class ScrollViewListener{
        public void onScrollChanged(int l, int t, int oldL, int oldT) {}
    }

    public ScrollViewWithListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public ScrollViewWithListener(Context context,AttributeSet attrs,int defStyle){
        super(context, attrs, defStyle);
    }

    /**
     * The four-argument ScrollView constructor exists only from API 21.
     */
    @TargetApi(21)
    public ScrollViewWithListener(Context context,AttributeSet attrs,int defStyleAttr, int defStyleRes){
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollViewListener(ScrollViewListener listener){
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, only the normal ScrollView handling runs.
        if (listener != null){
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
