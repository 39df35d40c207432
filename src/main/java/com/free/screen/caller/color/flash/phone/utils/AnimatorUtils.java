package com.free.screen.caller.color.flash.phone.utils;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimatorUtils {

    /**
     * Scales the view down, then back up. shrinkListener hears the end of the first half (the
     * place to swap the view's look), growListener the end of the second.
     */
    public static void scaleChange(View view, AnimatorListenerAdapter shrinkListener, AnimatorListenerAdapter growListener) {
        AnimatorSet shrink = new AnimatorSet();
        shrink.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0.8f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.8f));
        shrink.setDuration(150);
        if (shrinkListener != null) shrink.addListener(shrinkListener);
        AnimatorSet grow = new AnimatorSet();
        grow.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 0.8f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.8f, 1f));
        grow.setDuration(150);
        if (growListener != null) grow.addListener(growListener);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(shrink, grow);
        set.start();
    }
}
