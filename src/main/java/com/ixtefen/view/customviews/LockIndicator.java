/*
 * Paints a small 3x3 grid of circles, filling the points whose digits appear in mPath and
 * outlining the rest; setPath replaces the string and redraws.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 手势密码设置页顶部的小九宫格，标出已画图案经过的点
 */
public class LockIndicator extends View {

    private String mPath = "";
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /** @param path 经过的点（1-9） */
    public void setPath(String path) {
        mPath = path == null ? "" : path;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        for (int p = 1; p <= 9; p++) {
            // Only membership counts, not order; '0' + p is the digit character for point p.
            boolean selected = mPath.indexOf((char) ('0' + p)) >= 0;
            mPaint.setColor(selected ? Color.parseColor("#3f9ff5") : Color.WHITE);
            mPaint.setStyle(selected ? Paint.Style.FILL : Paint.Style.STROKE);
            // Each cell is a third of the shorter side, and each circle sits at its cell's center
            // with a radius of a third of the cell.
            canvas.drawCircle(cell * ((p - 1) % 3 + 0.5f), cell * ((p - 1) / 3 + 0.5f), cell / 3, mPaint);
        }
    }
}
