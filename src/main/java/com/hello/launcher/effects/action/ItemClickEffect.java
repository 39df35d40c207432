/*
 * Pulses a view on click: the scale dips to 90 % and the alpha to 70 % of their starting values,
 * then both return. The animator is built once and reused on each start.
 */
package com.hello.launcher.effects.action;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Presses a view: shrinks it to 0.9x with a slight fade and springs it back.
 */
public final class ItemClickEffect extends ActionEffect {

    private ItemClickEffect(View animView) {
        super(animView);
        mInterpolator = new AccelerateDecelerateInterpolator();
    }

    public static ItemClickEffect build(View animView) {
        return new ItemClickEffect(animView);
    }

    @Override
    protected AnimatorSet getAnimator() {
        if (null == mView) return null;
        // Built on the first start only. Duration, delay and the starting alpha and scale are
        // captured then, so later duration or delay calls do not change it.
        if (null == mAnimation) {
            mViewAlpha = mView.getAlpha();
            mViewScaleX = mView.getScaleX();
            // With scaleX 1.0 and alpha 1.0, the view goes 1.0, 0.9, 1.0 in scale and 1.0, 0.7,
            // 1.0 in alpha. scaleY follows the scaleX values.
            float scale = mViewScaleX * 0.9f;
            mAnimation = new AnimatorSet();
            mAnimation.playTogether(
                    ObjectAnimator.ofFloat(mView, "scaleX", mViewScaleX, scale, mViewScaleX),
                    ObjectAnimator.ofFloat(mView, "scaleY", mViewScaleX, scale, mViewScaleX),
                    ObjectAnimator.ofFloat(mView, "alpha", mViewAlpha, mViewAlpha * 0.7f, mViewAlpha));
            mAnimation.setDuration(mDuration);
            mAnimation.setStartDelay(mDelayed);
            mAnimation.setInterpolator(mInterpolator);
            // Cancelling an animator also reaches onAnimationEnd, so an interrupted press still
            // restores the captured scale and alpha.
            mAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mView.setScaleX(mViewScaleX);
                    mView.setScaleY(mViewScaleX);
                    mView.setAlpha(mViewAlpha);
                }
            });
        }
        return mAnimation;
    }
}
