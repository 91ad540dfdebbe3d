/*
 * A ViewPager whose adapter is attached on a posted runnable, and that reports each page selection
 * to one RefreshPoint.
 */
package com.ixtefen.plugin.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 描述：首页轮播的ViewPager，翻页时通知更新指示点。
 * 适配器在下一轮消息时才接上：调用方先设适配器、再准备图片地址，页面要在准备好之后生成。
 */
public class CycleViewPager extends ViewPager {

    public interface RefreshPoint {
        void resetPoint();
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(final PagerAdapter adapter) {
        // Until the posted runnable runs, getAdapter still returns the previous adapter or null.
        post(new Runnable() {
            public void run() {
                CycleViewPager.super.setAdapter(adapter);
            }
        });
    }

    public void registerCallBack(final RefreshPoint callBack) {
        // setOnPageChangeListener keeps a single listener, so a later registerCallBack or another
        // such call replaces this one.
        setOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                callBack.resetPoint();
            }
        });
    }
}
