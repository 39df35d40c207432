package com.hello.launcher.anim;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import java.util.ArrayList;

/**
 * Lets the icons of a list bounce when a fling hits its top or bottom: each icon is pushed along
 * the fling and springs back, the ones nearer the hit edge first.
 */
public class SpringAnimationHandler {
    /** Largest push, in px per px/ms of velocity. */
    private static final float MAX_SHIFT_PER_VELOCITY = 12f;
    private final ArrayList<View> mViews = new ArrayList<>();

    public void add(View view) {
        if (!mViews.contains(view)) {
            mViews.add(view);
        }
    }

    public void remove(View view) {
        mViews.remove(view);
        view.setTranslationY(0);
    }

    /**
     * @param velocity the fling velocity in px/ms; positive when moving down
     */
    public void animateToFinalPosition(float velocity) {
        float shift = Math.max(-200, Math.min(200, velocity * MAX_SHIFT_PER_VELOCITY));
        for (int i = 0; i < mViews.size(); i++) {
            final View view = mViews.get(i);
            if (!view.isAttachedToWindow()) {
                continue;
            }
            ValueAnimator anim = ValueAnimator.ofFloat(shift, 0);
            anim.setInterpolator(new OvershootInterpolator(3f));
            anim.setDuration(350);
            anim.setStartDelay(Math.max(0, velocity > 0 ? view.getTop() : -view.getTop()) / 40);
            anim.addUpdateListener(a -> view.setTranslationY((float) a.getAnimatedValue()));
            anim.start();
        }
    }
}
