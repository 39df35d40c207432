/*
 * Holds the two endless rotations started by startLoadAdAnmial so that stopLoadAdAnmial can cancel
 * them before its shrink animation; both calls must go to the same instance. The stop animation
 * hides the hole layout when it ends and then forwards the end event to the caller's listener.
 * sacleAnmial is a static helper that scales a view uniformly from its current scale.
 */
package com.free.screen.caller.color.flash.phone.clean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Black-hole animations of the boost widget: the hole grows in and its top and line images spin,
 * then it spins down and shrinks away.
 */
public class RotateAnimalUtils {
    private ObjectAnimator mTopRotate;
    private ObjectAnimator mLineRotate;
    private AnimatorSet mStopSet;

    public RotateAnimalUtils() {
    }

    public void startLoadAdAnmial(FrameLayout holeLayout, ImageView topView, View lineView) {
        // The scale is reset to 0 first, so the 300 ms grow always starts from nothing.
        holeLayout.setScaleX(0f);
        holeLayout.setScaleY(0f);
        holeLayout.setAlpha(1f);
        sacleAnmial(holeLayout, 1f, 300, null);
        // The top image turns clockwise once per second and the line turns counter-clockwise every
        // 1.5 s, both forever; the linear interpolator joins each turn without a change in speed.
        mTopRotate = ObjectAnimator.ofFloat(topView, "rotation", 0f, 360f);
        mTopRotate.setDuration(1000);
        mTopRotate.setRepeatCount(ValueAnimator.INFINITE);
        mTopRotate.setInterpolator(new LinearInterpolator());
        mTopRotate.start();
        mLineRotate = ObjectAnimator.ofFloat(lineView, "rotation", 0f, -360f);
        mLineRotate.setDuration(1500);
        mLineRotate.setRepeatCount(ValueAnimator.INFINITE);
        mLineRotate.setInterpolator(new LinearInterpolator());
        mLineRotate.start();
    }

    /**
     * The top image turns a further half turn from its current angle while the hole shrinks from
     * its present scale to 0 over 400 ms. The line view stays at the angle where its cancelled
     * spin stopped.
     */
    public void stopLoadAdAnmial(final FrameLayout holeLayout, ImageView topView, View lineView, final AnimatorListenerAdapter listener) {
        if (mTopRotate != null) {
            mTopRotate.cancel();
        }
        if (mLineRotate != null) {
            mLineRotate.cancel();
        }
        mStopSet = new AnimatorSet();
        mStopSet.playTogether(ObjectAnimator.ofFloat(topView, "rotation", topView.getRotation(), topView.getRotation() + 180f),
                ObjectAnimator.ofFloat(holeLayout, "scaleX", holeLayout.getScaleX(), 0f),
                ObjectAnimator.ofFloat(holeLayout, "scaleY", holeLayout.getScaleY(), 0f));
        mStopSet.setDuration(400);
        mStopSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                holeLayout.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
        mStopSet.start();
    }

    /**
     * Animates both axes together from the view's current values. Example: a scale of 1 on a view
     * at 0 grows it to full size.
     */
    public static void sacleAnmial(View view, float scale, long duration, AnimatorListenerAdapter listener) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", view.getScaleX(), scale),
                ObjectAnimator.ofFloat(view, "scaleY", view.getScaleY(), scale));
        set.setDuration(duration);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }
}
