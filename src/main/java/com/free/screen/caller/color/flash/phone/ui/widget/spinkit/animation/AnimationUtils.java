package com.free.screen.caller.color.flash.phone.ui.widget.spinkit.animation;

import android.animation.Animator;

public class AnimationUtils {

    /**
     * Null-safe: cancels the animator if it has been started (also an infinite one).
     */
    public static void stop(Animator animator) {
        if (animator != null && animator.isStarted()) {
            animator.cancel();
        }
    }
}
