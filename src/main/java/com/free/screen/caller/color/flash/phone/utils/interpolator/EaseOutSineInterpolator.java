/*
 * Ease-out sine curve sin(t·π/2): 0 maps to 0, 0.5 to about 0.707, and 1 to 1.
 */
package com.free.screen.caller.color.flash.phone.utils.interpolator;

import android.view.animation.Interpolator;

public class EaseOutSineInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) Math.sin(input * Math.PI / 2);
    }
}
