/*
 * Scale-pulse effect for a guide view. getAnimator builds an AnimatorSet that animates scaleX and
 * scaleY from the view's current scale up to 1.5 times that value and back. The set uses the
 * duration and interpolator from the constructor, and its listener runs onItemEffectEnd when the
 * animation ends or is cancelled. onItemEffectEnd clears the view's animation and resets its alpha
 * and scale to 1.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;

import com.hello.launcher.effects.action.ActionEffect;

/**
 * Pulses a view's scale up to 1.5x and back with a bounce over 250ms
 */
public final class FunctionGuideEffect extends ActionEffect {

    private FunctionGuideEffect(View animView) {
        super(animView);
        mDuration = 250L;
        mInterpolator = new BounceInterpolator();
    }

    private AnimatorListenerAdapter mAnimationListener = new EffectAnimatorListener();

    public static FunctionGuideEffect build(View animView) {
        return new FunctionGuideEffect(animView);
    }

    @Override
    protected final AnimatorSet getAnimator() {
        if (null == mView) return null;
        float alpha = mView.getAlpha();
        float scale = mView.getScaleX();
        // Example: a view at scale 0.8 pulses from 0.8 to 1.2 and back to 0.8, with the bounce
        // interpolator shaping that path over 250 ms.
        float newScale = scale * 1.5f;
        mViewAlpha = alpha;
        mViewScaleX = scale;
        ObjectAnimator animX = ObjectAnimator.ofFloat(mView, "scaleX", scale, newScale, scale);
        ObjectAnimator animY = ObjectAnimator.ofFloat(mView, "scaleY", scale, newScale, scale);
        // The set is built only on the first call, and later calls return it unchanged. Its start
        // and peak therefore stay at the scale read the first time, and on later calls the
        // animators created above go unused.
        if (null == mAnimation) {
            mAnimation = new AnimatorSet();
            mAnimation.playTogether(animX, animY);//同时运动两个动画
            mAnimation.setDuration(mDuration);
            mAnimation.setStartDelay(mDelayed);
            mAnimation.setInterpolator(mInterpolator);
            mAnimation.addListener(mAnimationListener);
        }
        return mAnimation;
    }

    final class EffectAnimatorListener extends AnimatorListenerAdapter {
        @Override
        public final void onAnimationEnd(Animator animator) {
            onItemEffectEnd(FunctionGuideEffect.this);
        }

        @Override
        public final void onAnimationCancel(Animator animator) {
            onItemEffectEnd(FunctionGuideEffect.this);
        }
    }

    public static void onItemEffectEnd(FunctionGuideEffect effect) {
        if (null != effect.mView) {
            effect.mView.clearAnimation();
            // Float.MIN_VALUE is the smallest positive float, so these checks pass for any
            // positive recorded value. Both resets go to exactly 1.0, not to the recorded value,
            // so a view that started at scale 0.8 ends at 1.0.
            if (effect.mViewAlpha > Float.MIN_VALUE) {
                effect.mView.setAlpha(1.0f);
            }
            if (effect.mViewScaleX > Float.MIN_VALUE) {
                effect.mView.setScaleX(1.0f);
                effect.mView.setScaleY(1.0f);
            }
        }
    }
}
