/*
 * Base class for an animation played on a view, with a chainable duration and delay. A subclass
 * builds the AnimatorSet in getAnimator. start restarts it, and cancel stops the one kept in
 * mAnimation.
 */
package com.hello.launcher.effects.action;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.view.View;

/**
 * A short animation played on a view when it is acted on, e.g. clicked.
 */
public abstract class ActionEffect {
    protected View mView;
    /**
     * Defaults are a 200 ms animation with no delay.
     */
    protected long mDuration = 200L;
    protected long mDelayed = 0L;
    protected TimeInterpolator mInterpolator;
    protected AnimatorSet mAnimation;
    protected float mViewAlpha;
    protected float mViewScaleX;

    protected ActionEffect(View animView) {
        mView = animView;
    }

    public ActionEffect duration(long duration) {
        mDuration = duration;
        return this;
    }

    public ActionEffect delay(long delayed) {
        mDelayed = delayed;
        return this;
    }

    protected abstract AnimatorSet getAnimator();

    public void start() {
        AnimatorSet animator = getAnimator();
        if (animator != null) {
            // Cancelling first means a second trigger restarts the animation from the beginning
            // instead of being ignored.
            if (animator.isRunning()) {
                animator.cancel();
            }
            animator.start();
        }
    }

    public void cancel() {
        // Does nothing until a subclass has stored an animation in mAnimation.
        if (mAnimation != null) {
            mAnimation.cancel();
        }
    }
}
