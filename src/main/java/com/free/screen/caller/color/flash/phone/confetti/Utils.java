package com.free.screen.caller.color.flash.phone.confetti;

import android.view.animation.Interpolator;

public class Utils {

    /**
     * Fully opaque for the first 90% of the lifetime, then fades out.
     */
    public static Interpolator getDefaultAlphaInterpolator() {
        return input -> input >= 0.9f ? 1f - (input - 0.9f) * 10f : 1f;
    }

    /**
     * Fades in over the first 10%, stays opaque, then fades out over the last 10%.
     */
    public static Interpolator getAlphaShowInterpolator() {
        return input -> input < 0.1f ? input * 10f : (input >= 0.9f ? 1f - (input - 0.9f) * 10f : 1f);
    }
}
