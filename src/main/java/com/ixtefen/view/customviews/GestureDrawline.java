/*
 * Draws a 3x3 grid of points and turns a finger stroke across them into a string of point numbers.
 * Touch events append each newly hit point to path in order. onDraw joins the points with lines
 * and adds a live segment to the finger. On lift, the digits go to the callback, or in verify mode
 * they are compared with passWord, and a mismatch turns the drawing red. clearDrawlineState locks
 * input and schedules clearTask, which empties path and unlocks.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码的 3x3 九宫格：手指依次划过的点连成线，抬起时把经过的点（1-9，按行编号）拼成密码回调；
 * 校验模式下直接与已设密码比较
 */
public class GestureDrawline extends View {

    public interface GestureCallBack {
        /** 绘制完成（设置模式） */
        void onGestureCodeInput(String inputCode);

        /** 与已设密码一致（校验模式） */
        void checkedSuccess();

        /** 与已设密码不一致（校验模式） */
        void checkedFail();
    }

    private static final int COLOR_NORMAL = Color.parseColor("#b3b3b3");
    private static final int COLOR_SELECTED = Color.parseColor("#3f9ff5");
    private static final int COLOR_ERROR = Color.parseColor("#ff3747");

    private boolean isVerify;
    private String passWord;
    private GestureCallBack callBack;
    /**
     * Points hit so far, in order. Each appears at most once because pointAt skips points already
     * in the list.
     */
    private List<Integer> path = new ArrayList<Integer>();
    private float curX, curY;
    private boolean drawing;
    private boolean error;
    /**
     * Set between clearDrawlineState and clearTask; while it holds, touches are swallowed.
     */
    private boolean locked;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Runnable clearTask = new Runnable() {
        @Override
        public void run() {
            path.clear();
            error = false;
            locked = false;
            invalidate();
        }
    };

    public GestureDrawline(Context context, boolean isVerify, String passWord, GestureCallBack callBack) {
        super(context);
        this.isVerify = isVerify;
        this.passWord = passWord;
        this.callBack = callBack;
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    private float centerX(int point) {
        // Points are numbered row by row, so the column is (point - 1) % 3 and the center sits at
        // 1/6, 3/6 or 5/6 of the width. Point 5 lands at half the width.
        return getWidth() * ((point - 1) % 3 * 2 + 1) / 6f;
    }

    private float centerY(int point) {
        // The row is (point - 1) / 3, giving the same 1/6, 3/6 and 5/6 steps downward; point 9
        // sits at 5/6 of the height.
        return getHeight() * ((point - 1) / 3 * 2 + 1) / 6f;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 10f;
    }

    /** 手指所在的、还未选过的点，没有则为 0 */
    private int pointAt(float x, float y) {
        // Hit test against a circle 1.5 times the drawn radius (2.25 is 1.5 squared). Returns the
        // first unselected point whose circle contains the touch.
        for (int p = 1; p <= 9; p++) {
            float dx = x - centerX(p), dy = y - centerY(p);
            if (dx * dx + dy * dy <= radius() * radius() * 2.25f && !path.contains(p)) {
                return p;
            }
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            // Consumes the event, so the locked view still receives the rest of the gesture
            // without drawing.
            return true;
        }
        curX = event.getX();
        curY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.clear();
                error = false;
                drawing = true;
                // 按下处也可能就是一个点，接着按移动处理
            case MotionEvent.ACTION_MOVE:
                int p = pointAt(curX, curY);
                if (p > 0) {
                    path.add(p);
                }
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                if (path.isEmpty()) {
                    break;
                }
                StringBuilder code = new StringBuilder();
                for (int point : path) {
                    code.append(point);
                }
                // Set-up mode hands over the raw code, for example "1235"; verify mode only
                // reports a match or a mismatch.
                if (!isVerify) {
                    callBack.onGestureCodeInput(code.toString());
                } else if (code.toString().equals(passWord)) {
                    callBack.checkedSuccess();
                } else {
                    error = true;
                    callBack.checkedFail();
                }
                break;
        }
        invalidate();
        return true;
    }

    /** delayTime 毫秒后清除所画路径，其间不接受绘制 */
    public void clearDrawlineState(long delayTime) {
        locked = true;
        // Drops any earlier pending clear, so a repeated call restarts the delay instead of
        // clearing early.
        removeCallbacks(clearTask);
        postDelayed(clearTask, delayTime);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int lineColor = error ? COLOR_ERROR : COLOR_SELECTED;
        paint.setColor(lineColor);
        for (int i = 1; i < path.size(); i++) {
            canvas.drawLine(centerX(path.get(i - 1)), centerY(path.get(i - 1)),
                    centerX(path.get(i)), centerY(path.get(i)), paint);
        }
        // Live segment from the last chosen point to the finger, drawn only while the finger is
        // down.
        if (drawing && !path.isEmpty()) {
            int last = path.get(path.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), curX, curY, paint);
        }
        for (int p = 1; p <= 9; p++) {
            boolean selected = path.contains(p);
            paint.setColor(selected ? lineColor : COLOR_NORMAL);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(centerX(p), centerY(p), radius(), paint);
            if (selected) {
                paint.setStyle(Paint.Style.FILL);
                // An inner dot a third of the ring's radius marks a selected point.
                canvas.drawCircle(centerX(p), centerY(p), radius() / 3, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
    }
}
