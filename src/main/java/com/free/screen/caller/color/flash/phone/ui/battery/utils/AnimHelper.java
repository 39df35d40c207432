/*
 * Starts an int ValueAnimator from from to to after delay, writing each value into the TextView,
 * and returns it so the caller can cancel it.
 */
package com.free.screen.caller.color.flash.phone.ui.battery.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Counts a number shown in a TextView from one value to another.
 */
public class AnimHelper {

    public static ValueAnimator animateNumber(final TextView textView, Animator.AnimatorListener listener,
                                              int from, int to, long duration, long delay) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        // Each frame replaces the whole text with the bare integer, without any formatting.
        animator.addUpdateListener(animation -> textView.setText(String.valueOf(animation.getAnimatedValue())));
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
        return animator;
    }
}
