package com.ixtefen.view.customviews;

import android.animation.TimeInterpolator;

public class EaseInOutCubicInterpolator implements TimeInterpolator {

    // cubic ease-in for the first half, cubic ease-out for the second half
    @Override
    public float getInterpolation(float t) {
        if((t *= 2) < 1) {
            // At the midpoint t = 0.5, both halves give 0.5, so the curve is continuous.
            return 0.5f * t * t * t;
        }
        return 0.5f * ((t -= 2) * t * t + 2);
    }

}
