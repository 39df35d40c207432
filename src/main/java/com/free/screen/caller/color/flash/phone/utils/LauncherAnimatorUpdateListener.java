/*
 * Turns a float ValueAnimator's updates into one call that receives both the animated value and
 * its complement; e.g. 0.25 gives remaining 0.75.
 */
package com.free.screen.caller.color.flash.phone.utils;

import android.animation.ValueAnimator;

public abstract class LauncherAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Animators that produce non-Float values throw ClassCastException here.
        float value = ((Float) animation.getAnimatedValue()).floatValue();
        onAnimationUpdate(1 - value, value);
    }

    public abstract void onAnimationUpdate(float remaining, float fraction);
}
