package com.ixtefen.plugin.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 描述：首页轮播的ViewPager，翻页时通知更新指示点
 */
public class CycleViewPager extends ViewPager {

    public interface RefreshPoint {
        void resetPoint();
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerCallBack(final RefreshPoint callBack) {
        setOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                callBack.resetPoint();
            }
        });
    }
}
