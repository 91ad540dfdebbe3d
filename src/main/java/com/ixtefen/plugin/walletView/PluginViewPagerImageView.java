/*
 * An ImageView for one carousel page that stretches its image to fill the view, stores its page
 * index, and reports a tap with that index to its listener. A tap is a touch whose UP lands within
 * 10 pixels horizontally of its DOWN.
 */
package com.ixtefen.plugin.walletView;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 描述：轮播的一页图片，记住所在位置；轻点（未拖动翻页）时回调
 */
class PluginViewPagerImageView extends ImageView {
    private int position;
    private OnPagerImageClickListener listener;
    private float downX;

    interface OnPagerImageClickListener {
        void onClick(PluginViewPagerImageView imageView, int position);
    }

    PluginViewPagerImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
    }

    PluginViewPagerImageView setPosition(int position) {
        this.position = position;
        return this;
    }

    PluginViewPagerImageView setOnPagerImageClickListener(OnPagerImageClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getX() - downX) < 10 && listener != null) {
            listener.onClick(this, position);
        }
        // Returning true for every event keeps this view receiving the gesture through ACTION_UP.
        return true;
    }
}
