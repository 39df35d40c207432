// Stand-in for Android-SpinKit's AnimationUtils, written for this project: stops an animator without letting its listeners run again.
package com.github.ybq.android.spinkit.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;

public class AnimationUtils {
    public static void stop(Animator animator) {
        if (animator == null) {
            return;
        }
        animator.removeAllListeners();
        if (animator instanceof ValueAnimator) {
            ((ValueAnimator) animator).removeAllUpdateListeners();
        }
        animator.cancel();
    }
}
