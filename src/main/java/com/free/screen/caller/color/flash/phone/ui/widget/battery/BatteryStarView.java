/*
 * Plays a staged entrance: the whole view grows and fades in from zero, then three stars pop in
 * one after another, from the third to the first, and the caller's listener is told when the
 * sequence ends. Each stage builds a fresh ValueAnimator in getAnimator and starts the next stage
 * from its end callback, so the chain exists only in those listeners. The isAttach flag, cleared
 * on detach, guards the stage starts and the final callback, and detaching also stops the
 * animators created so far.
 */
package com.free.screen.caller.color.flash.phone.ui.widget.battery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.widget.spinkit.animation.AnimationUtils;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;

public class BatteryStarView extends FrameLayout {
    private ImageView mStar1;
    private ImageView mStar2;
    private ImageView mStar3;
    private boolean isAttach = true;

    public BatteryStarView(@NonNull Context context) {
        this(context, null);
    }

    public BatteryStarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryStarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Tablets use a separate layout, and both layouts must define the three star ids.
        if (DeviceUtils.isPad(context)) {
            View.inflate(context, R.layout.battery_star_view_pad, this);
        } else {
            View.inflate(context, R.layout.battery_star_view, this);
        }
        mStar1 = findViewById(R.id.battery_start1);
        mStar2 = findViewById(R.id.battery_start2);
        mStar3 = findViewById(R.id.battery_start3);

        // The view stays collapsed at zero scale until show() animates it in.
        setScaleX(0);
        setScaleY(0);
    }

    private ValueAnimator mScaleAnim;
    private ValueAnimator mStar1Anim;
    private ValueAnimator mStar2Anim;
    private ValueAnimator mStar3Anim;

    private AnimatorListenerAdapter mListener;

    /**
     * With animateStars false, the stars are set to full scale at once and the listener is called
     * right after the 400 ms container animation, with no null check, so a listener must be passed
     * in that case. With animateStars true, the full run takes 400 + 3 × (200 delay + 400) = 2200
     * ms before mListener is called.
     */
    public void show(AnimatorListenerAdapter listener, boolean animateStars) {
        if (!isAttach) return;
        if (!animateStars) {
            setScaleNormal(mStar3);
            setScaleNormal(mStar2);
            setScaleNormal(mStar1);
        }
        mListener = listener;
        mScaleAnim = getAnimator(this);
        mScaleAnim.setDuration(400);
        mScaleAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (animateStars) {
                    startStar3();
                } else {
                    listener.onAnimationEnd(animation);
                }
            }
        });
        mScaleAnim.start();
    }

    private void setScaleNormal(View star) {
        star.setScaleX(1f);
        star.setScaleY(1f);
    }

    /**
     * Each star waits 200 ms, animates for 400 ms, then starts the next one; a detach between
     * stages ends the chain here.
     */
    private void startStar3() {
        if (!isAttach) return;
        mStar3Anim = getAnimator(mStar3);
        mStar3Anim.setDuration(400);
        mStar3Anim.setStartDelay(200);
        mStar3Anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startStar2();
            }
        });
        mStar3Anim.start();
    }

    private void startStar2() {
        if (!isAttach) return;
        mStar2Anim = getAnimator(mStar2);
        mStar2Anim.setDuration(400);
        mStar2Anim.setStartDelay(200);
        mStar2Anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startStar1();
            }
        });
        mStar2Anim.start();
    }

    /**
     * This stage starts without checking isAttach, but the final listener call still requires the
     * view to be attached.
     */
    private void startStar1() {
        mStar1Anim = getAnimator(mStar1);
        mStar1Anim.setDuration(400);
        mStar1Anim.setStartDelay(200);
        mStar1Anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mListener != null && isAttach) {
                    mListener.onAnimationEnd(animation);
                }
            }
        });
        mStar1Anim.start();
    }

    /**
     * Drives alpha and both scale axes together from 0 to 1, so a star fades in as it grows;
     * callers then set their own duration and delay.
     */
    private ValueAnimator getAnimator(View star) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(400);
        animator.addUpdateListener(animation -> {
            star.setAlpha((Float) animation.getAnimatedValue());
            star.setScaleX((Float) animation.getAnimatedValue());
            star.setScaleY((Float) animation.getAnimatedValue());
        });
        return animator;
    }

    /**
     * Clears the flag so the stage guards see it, then stops the container animator and the star
     * animators.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttach = false;
        AnimationUtils.stop(mScaleAnim);
        AnimationUtils.stop(mStar3Anim);
        AnimationUtils.stop(mStar2Anim);
        AnimationUtils.stop(mStar1Anim);
    }

    /**
     * Re-attaching re-enables show(); animations stopped on detach are not restarted.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttach = true;
    }
}
