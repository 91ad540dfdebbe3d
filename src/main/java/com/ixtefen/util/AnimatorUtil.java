/*
 * Builds 500 ms animators for a view and returns them unstarted.
 */
package com.ixtefen.util;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 手势密码提示文字的动画
 */
public class AnimatorUtil {

	/** 左右抖动 */
	public static ObjectAnimator createShakeAnimator(View view) {
		// Horizontal offsets in pixels swing out to 25 and settle through 15 and 6 back to 0.
		return ObjectAnimator.ofFloat(view, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(500);
	}

	/** 淡入 */
	public static ObjectAnimator createFadeAnimator(View view) {
		return ObjectAnimator.ofFloat(view, "alpha", 0.3f, 1f).setDuration(500);
	}
}
