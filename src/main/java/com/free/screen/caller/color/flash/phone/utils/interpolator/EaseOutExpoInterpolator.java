/*
 * Ease-out exponential curve 1 − 2^(−10t): t = 0.5 gives 0.96875. For t ≥ 1 it returns exactly 1,
 * because the formula only reaches about 0.999 there.
 */
package com.free.screen.caller.color.flash.phone.utils.interpolator;

import android.view.animation.Interpolator;

public class EaseOutExpoInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return input >= 1f ? 1f : (float) (1 - Math.pow(2, -10 * input));
    }
}
