/*
 * Holds a GestureDrawline that fills a square area, and passes requests to clear its drawing on to
 * it.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 手势密码输入区：一块正方形区域，内含绘制九宫格的 GestureDrawline
 */
public class GestureContentView extends FrameLayout {

    private GestureDrawline mDrawline;

    /**
     * @param isVerify 是否为校验已设密码
     * @param passWord 已设密码（校验时用）
     */
    public GestureContentView(Context context, boolean isVerify, String passWord,
                              GestureDrawline.GestureCallBack callBack) {
        super(context);
        mDrawline = new GestureDrawline(context, isVerify, passWord, callBack);
        addView(mDrawline, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 以屏幕宽度为边长放进 parent */
    public void setParentView(ViewGroup parent) {
        // Width and height both equal the screen width in pixels, for example 1080 x 1080, so the
        // grid cells come out square.
        int width = getResources().getDisplayMetrics().widthPixels;
        parent.addView(this, new ViewGroup.LayoutParams(width, width));
    }

    public void clearDrawlineState(long delayTime) {
        // Delegates to the inner view, which ignores touches until the delayed clear runs.
        mDrawline.clearDrawlineState(delayTime);
    }
}
