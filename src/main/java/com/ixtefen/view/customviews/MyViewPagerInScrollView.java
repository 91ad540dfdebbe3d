/*
 * Lets the caller fix the pager's height, which otherwise comes from the parent's measure spec.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 放在 ScrollView 中的 ViewPager：高度由当前页内容决定（setHeight）
 */
public class MyViewPagerInScrollView extends ViewPager {

    private int mHeight;

    public MyViewPagerInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeight(int height) {
        mHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Zero, the default, keeps the parent's spec. A positive height forces an exact spec,
        // which takes effect through the requestLayout in setHeight.
        if (mHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
