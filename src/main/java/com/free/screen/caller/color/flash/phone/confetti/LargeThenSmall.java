package com.free.screen.caller.color.flash.phone.confetti;

import android.view.animation.Interpolator;

/**
 * Scale over the lifetime: grows from 0.6 to 1.2 in the first 80%, then shrinks to 0.
 */
public class LargeThenSmall implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        if (input < 0.8f) {
            return 0.6f + 0.6f * input / 0.8f;
        }
        return 1.2f * (1f - input) / 0.2f;
    }
}
