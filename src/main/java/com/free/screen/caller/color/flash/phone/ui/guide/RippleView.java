/*
 * Plays an expanding, fading ripple on three stacked images inflated from the ripple layout. On
 * each attach it builds a fresh looping animator for each image, starts the first at once and
 * posts a runnable that starts the second one second later, so the two rings pulse out of step. On
 * detach it removes that pending runnable and passes the first two animators to
 * AnimationUtils.stop.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.widget.spinkit.animation.AnimationUtils;

public class RippleView extends ConstraintLayout {

    private ImageView mImg1, mImg2, mImg3;

    private Animator mAnim1;
    private Animator mAnim2;
    private Animator mAnim3;

    /**
     * Kept as one field so onDetachedFromWindow can remove the exact instance posted in
     * startRipple; it reads mAnim2 when it runs, not when it is posted.
     */
    private final Runnable mStartSecondRipple = () -> mAnim2.start();


    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.ripple_view, this);
        mImg1 = findViewById(R.id.ripple_img1);
        mImg2 = findViewById(R.id.ripple_img2);
        mImg3 = findViewById(R.id.ripple_img3);
    }

    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRipple();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the callback first keeps a pending start from firing on a detached view after
        // the stops below.
        removeCallbacks(mStartSecondRipple);
        AnimationUtils.stop(mAnim1);
        AnimationUtils.stop(mAnim2);
    }

    private void startRipple() {
        // New animators are built on every attach and replace whatever the fields held from an
        // earlier attach.
        mAnim1 = getAnim(mImg1);
        mAnim2 = getAnim(mImg2);
        mAnim3 = getAnim(mImg3);

        mAnim1.start();
        postDelayed(mStartSecondRipple, 1000L);
    }

    private Animator getAnim(View target) {
        // Each cycle drives progress from 0 to 1 over 2000 ms; at progress 0.5 the image has alpha
        // 0.5 and scale 1.35, and at 1 it reaches alpha 0 and scale 1.7 before RESTART snaps it
        // back to full opacity at scale 1.
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
        anim.addUpdateListener(animation -> {
                    float progress = (float) animation.getAnimatedValue();
                    target.setAlpha(1f - progress);
                    float scale = 1f + 0.7f * progress;
                    target.setScaleX(scale);
                    target.setScaleY(scale);
                }
        );
        anim.setDuration(2000L);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.RESTART);
        return anim;
    }
}
