/*
 * Red circular badge for a target view. Nothing is placed at construction; the first show puts the
 * target into a new FrameLayout in the target's old slot, with the badge at its top right. Later
 * show and toggle calls only change visibility.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 圆形角标：贴在目标控件右上角，显示数字或小红点
 */
public class CircleBadgeView extends TextView {

    private View mTarget;
    private GradientDrawable mCircle = new GradientDrawable();

    public CircleBadgeView(Context context, View target) {
        super(context);
        mTarget = target;
        mCircle.setShape(GradientDrawable.OVAL);
        mCircle.setColor(Color.RED);
        setBackgroundDrawable(mCircle);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // Three dp of side padding: at density 2 that is 6 px, and the 12 px minimum keeps an
        // empty badge a visible dot.
        int pad = (int) (3 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        setMinWidth(2 * pad);
        setMinHeight(2 * pad);
        setVisibility(GONE);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Recolours the circle instead of replacing it with a flat colour, so the badge stays
        // round.
        mCircle.setColor(color);
        setBackgroundDrawable(mCircle);
    }

    /** 显示角标；首次显示时把目标控件包进一个 FrameLayout，角标放在其右上角 */
    public void show() {
        // Wrapping happens only while the badge has no parent and the target sits in a ViewGroup,
        // so repeated calls do not wrap twice.
        if (getParent() == null && mTarget != null && mTarget.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) mTarget.getParent();
            int index = parent.indexOfChild(mTarget);
            ViewGroup.LayoutParams lp = mTarget.getLayoutParams();
            parent.removeView(mTarget);
            FrameLayout frame = new FrameLayout(getContext());
            frame.addView(mTarget);
            frame.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            // The frame takes the target's index and layout params, so it sits where the target
            // was; the target itself is added back with default frame params.
            parent.addView(frame, index, lp);
        }
        setVisibility(VISIBLE);
    }

    public void toggle() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
        } else {
            show();
        }
    }
}
