/*
 * Shows a circular memory gauge whose water level and colour come from DevicePrefMemoryHelper's
 * memory value: red at 60 or more, blue below. start() resets everything, then runs WaveHelper's
 * animation, which writes each reported percent into the text. Above 50, bubbles run during the
 * wave, and when it ends the percent shrinks away, a rocket scales in, its frame animation plays,
 * and two streak lines loop. reset() cancels all of this and restores the initial look; isShowing
 * and mLineStartGeneration stop callbacks from an older run from continuing the chain.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.utils.WaveHelper;
import com.gelitenight.waveview.library.WaveView;

import java.util.Random;

import pocket.notes.reminders.notebook.memo.widget.AnimationUtils;

public class LeftPageBoostView extends FrameLayout {

    private WaveView mWaveView;
    private WaveHelper mWaveHelper;
    private ImageView mRocket;
    private ImageView mLine1;
    private ImageView mLIne2;
    private TextView mPercent;
    private Random mRandom = new Random();
    private boolean isShowing;
    private Animator mLine1Anim;
    private Animator mLine2Anim;
    private Animator mPercentAnim;
    private Animator mRocketAnim;
    /**
     * Bumped by reset; startLineAnim captures it and skips a delayed start if it has changed,
     * because cancelling the animators does not remove runnables already posted to mLine1.
     */
    private int mLineStartGeneration;
    private BubbleView mBubbleView;

    public LeftPageBoostView(@NonNull Context context) {
        this(context, null);
    }

    public LeftPageBoostView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Ends by calling refreshMemory, so the gauge shows the stored level before start() is ever
     * called.
     */
    public LeftPageBoostView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.left_page_boost_view, this);
        mWaveView = findViewById(R.id.boost_wave);
        mRocket = findViewById(R.id.boost_rocket);
        mPercent = findViewById(R.id.boost_percent);
        mBubbleView = findViewById(R.id.bubble_view);
        mWaveView.setShapeType(WaveView.ShapeType.CIRCLE);
        mWaveView.setBorder(0, 0);
        mBubbleView.setWaveview(mWaveView);
        mWaveHelper = new WaveHelper(mWaveView);
        mLine1 = findViewById(R.id.boost_line1);
        mLIne2 = findViewById(R.id.boost_line2);

        refreshMemory();
    }

    /**
     * Example: a value of 75 gives red colours and a water level of 0.75; a value of 40 gives blue
     * and 0.4. The threshold is inclusive, so 60 is red.
     */
    public void refreshMemory() {
        int memoryValue = DevicePrefMemoryHelper.getMemoryValue();
        int color = ContextCompat.getColor(getContext(), memoryValue >= 60 ? R.color.left_page_boost_red : R.color.left_page_boost_blue);
        int frontColor = ContextCompat.getColor(getContext(), memoryValue >= 60 ? R.color.left_page_boost_red_behind : R.color.left_page_boost_blue_behind);
        mWaveView.setWaveColor(frontColor, color);
        mWaveView.setWaterLevelRatio(memoryValue * 1.0f / 100);
        mWaveView.setAmplitudeRatio(.7f);
    }

    /**
     * Returns early while a run is active. memoryValue is captured once, so the callbacks use the
     * value read at start. The thresholds differ: a value of 55 draws a blue wave but still
     * launches the rocket. reset() sets the level to 0, and refreshMemory then sets it back to the
     * stored value before the wave helper starts.
     */
    public void start() {
        if (isShowing) {
            return;
        }
        final int memoryValue = DevicePrefMemoryHelper.getMemoryValue();
        reset();
        refreshMemory();
        isShowing = true;
        mWaveHelper.start(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (memoryValue > 50) {
                    mBubbleView.startBubbleSync();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Checking isShowing means that once reset() has run, the end of a cancelled wave
                // does not start the percent-and-rocket sequence.
                if (isShowing && memoryValue > 50) {
                    hidePercentAndStartRocket();
                    mBubbleView.stopBubbleSync();
                }
            }
        }, percent -> mPercent.setText(percent + "%"));
    }

    /**
     * isShowing is cleared first, so the end callbacks fired by the cancellations below see false
     * and start nothing new. The rocket and lines are hidden, and the percent is restored to full
     * size and opacity with empty text.
     */
    public void reset() {
        isShowing = false;
        mWaveHelper.cancel();
        AnimationUtils.cancelAnim(mPercentAnim);
        AnimationUtils.cancelAnim(mRocketAnim);
        mLineStartGeneration++;
        mBubbleView.stopBubbleSync();
        mWaveView.setWaterLevelRatio(0);
        mRocket.setScaleX(0);
        mRocket.setScaleY(0);
        mRocket.setAlpha(0f);
        mPercent.setAlpha(1f);
        mPercent.setScaleX(1);
        mPercent.setScaleY(1);
        mPercent.setText("");
        mLine1.setAlpha(0f);
        mLIne2.setAlpha(0f);
        mPercent.setVisibility(VISIBLE);
        AnimationUtils.cancelAnim(mLine1Anim);
        AnimationUtils.cancelAnim(mLine2Anim);
        Drawable drawable = mRocket.getDrawable();
        if (drawable != null && drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
    }

    /**
     * Shrinks and fades the percent from 1 to 0 over 300 ms; the rocket follows only if the run is
     * still showing at the end.
     */
    private void hidePercentAndStartRocket() {
        ValueAnimator percentAnim = ValueAnimator.ofFloat(1, 0);
        mPercentAnim = percentAnim;
        percentAnim.setDuration(300);
        percentAnim.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            mPercent.setScaleX(value);
            mPercent.setScaleY(value);
            mPercent.setAlpha(value);
        });
        percentAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isShowing) {
                    showRocket();
                }
            }
        });
        percentAnim.start();
    }

    /**
     * Scales and fades the rocket from 0 to 1 over the ValueAnimator default duration. The pivot
     * is at the bottom centre, so it grows up from its base.
     */
    private void showRocket() {
        ValueAnimator rocketAnim = ValueAnimator.ofFloat(0, 1);
        mRocketAnim = rocketAnim;
        rocketAnim.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            mRocket.setScaleX(value);
            mRocket.setScaleY(value);
            mRocket.setAlpha(value);
            mRocket.setPivotX(mRocket.getWidth() / 2);
            mRocket.setPivotY(mRocket.getHeight());
        });
        rocketAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isShowing) {
                    startRocket();
                }
            }
        });
        rocketAnim.start();
    }

    private void startRocket() {
        Drawable drawable = mRocket.getDrawable();
        if (drawable != null && drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
        startLineAnim();
    }

    /**
     * Replaces any old line animators with fresh ones. Each animator restarts itself on end while
     * isShowing holds, so the two lines loop independently. Starts are posted with a delay, so the
     * second listener, added after the second start request, is in place before that animator
     * runs.
     */
    private void startLineAnim() {
        AnimationUtils.cancelAnim(mLine1Anim);
        AnimationUtils.cancelAnim(mLine2Anim);
        mLine1Anim = getLineAnim(mLine1);
        mLine2Anim = getLineAnim(mLIne2);
        mLine1Anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isShowing) {
                    startLineAnim(mLine1Anim);
                }
            }
        });
        startLineAnim(mLine1Anim);
        startLineAnim(mLine2Anim);
        mLine2Anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isShowing) {
                    startLineAnim(mLine2Anim);
                }
            }
        });
    }

    /**
     * The delay nextInt(100) + 50 falls between 50 and 149 ms, which staggers the two lines. Both
     * are posted on mLine1.
     */
    private void startLineAnim(Animator animator) {
        final int generation = mLineStartGeneration;
        mLine1.postDelayed(() -> {
            if (generation == mLineStartGeneration) {
                animator.start();
            }
        }, mRandom.nextInt(100) + 50);
    }

    private Animator getLineAnim(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator include1 = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 0f);
        ObjectAnimator include2 = ObjectAnimator.ofFloat(view, "translationY", 0, 3 * view.getHeight());
        animatorSet.playTogether(include1, include2);
        return animatorSet;
    }

}
