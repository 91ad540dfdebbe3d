/*
 * Overlay shown after a coupon is used, built entirely in the constructor: a translucent black
 * layer holding a yellow ring and, on top of it, a white card with a title, two detail lines and a
 * close label. The overlay starts GONE. StartAnima shows the card and ring and starts their
 * animations.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 卡券（加息券、提额券）使用成功的浮层：光圈旋转、卡片弹出，显示 mTv2~mTv4 的说明
 */
public class CardVolumeView extends FrameLayout {

    public LinearLayout mMainBody;
    public FrameLayout mAperture;
    public TextView mCancel;
    public TextView mTv2;
    public TextView mTv3;
    public TextView mTv4;

    public CardVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Density is truncated to an int, so 1.5 gives 1 and 2.75 gives 2; every size below is a
        // multiple of it.
        int dp = (int) getResources().getDisplayMetrics().density;
        setBackgroundColor(0x99000000);
        setVisibility(GONE);
        mAperture = new FrameLayout(context);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setStroke(6 * dp, Color.parseColor("#ffd75e"));
        mAperture.setBackgroundDrawable(ring);
        // Added first, so the card added later is drawn over the ring.
        addView(mAperture, new LayoutParams(280 * dp, 280 * dp, Gravity.CENTER));

        // Must exist before the text helper runs, because each call adds its TextView to this
        // layout; the call order sets the order of lines in the card.
        mMainBody = new LinearLayout(context);
        mMainBody.setOrientation(LinearLayout.VERTICAL);
        mMainBody.setGravity(Gravity.CENTER);
        mMainBody.setBackgroundColor(Color.WHITE);
        mMainBody.setPadding(16 * dp, 16 * dp, 16 * dp, 16 * dp);
        mTv2 = text(context, "加息券使用成功", 18);
        mTv3 = text(context, "", 14);
        mTv4 = text(context, "", 14);
        mCancel = text(context, "关闭", 16);
        mCancel.setPadding(0, 12 * dp, 0, 0);
        addView(mMainBody, new LayoutParams(240 * dp, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private TextView text(Context context, String text, int size) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(size);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER);
        mMainBody.addView(tv);
        return tv;
    }

    /** 显示卡片并开始动画 */
    public void StartAnima() {
        // Only the card and ring are made visible here; the overlay itself keeps its own
        // visibility, which starts as GONE.
        mMainBody.setVisibility(VISIBLE);
        mAperture.setVisibility(VISIBLE);
        ScaleAnimation pop = new ScaleAnimation(0.2f, 1f, 0.2f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pop.setDuration(400);
        mMainBody.startAnimation(pop);
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(3000);
        // The ring turns once every 3000 ms until its animation is cleared, while the card grows
        // from 20% to full size around its centre in 400 ms.
        rotate.setRepeatCount(Animation.INFINITE);
        mAperture.startAnimation(rotate);
    }
}
