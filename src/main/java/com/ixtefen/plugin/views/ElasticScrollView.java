/*
 * A ScrollView that tells one registered callback when a touch begins and ends, and still scrolls
 * as usual.
 */
package com.ixtefen.plugin.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 描述：拖动时通知开始/停止滚动的ScrollView（如让轮播暂停）
 */
public class ElasticScrollView extends ScrollView {
    private CallBack callBack;

    public interface CallBack {
        void startScroll();

        void stopScroll();
    }

    public ElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Down maps to startScroll, and up or cancel maps to stopScroll. The event always goes on
        // to ScrollView and its result is returned, so scrolling is unchanged. A null callback
        // turns the reports off.
        if (callBack != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            callBack.startScroll();
        } else if (callBack != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)) {
            callBack.stopScroll();
        }
        return super.onTouchEvent(ev);
    }
}
