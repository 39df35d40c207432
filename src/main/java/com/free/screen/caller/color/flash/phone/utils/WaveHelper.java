/*
 * Animates a WaveView with three animators played together: an endless horizontal wave shift, a
 * five-second decelerating rise of the water level from 0 to the stored memory percentage, and an
 * endless amplitude swing that reverses each cycle. start cancels any running set, reads the
 * percentage, rebuilds the set with the caller's listeners and starts it. The level animation
 * forwards its start and end events and reports each frame as a whole percent. cancel clears both
 * listeners before ending the set, so the end and final update it triggers reach no caller.
 */
package com.free.screen.caller.color.flash.phone.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.gelitenight.waveview.library.WaveView;

import java.util.ArrayList;
import java.util.List;

public class WaveHelper {
    private WaveView mWaveView;
    private float mLevel;

    private AnimatorSet mAnimatorSet;
    private AnimatorListenerAdapter mAnimatorListenerAdapter;
    private MemoryUpdateListener mMemoryUpdateListener;

    public WaveHelper(WaveView waveView) {
        mWaveView = waveView;
    }

    public void start(AnimatorListenerAdapter waveFinishListener, MemoryUpdateListener memoryUpdateListener) {
        // Ends the previous set and drops its listeners before the fields are overwritten, so two
        // sets never drive the same view at once.
        cancel();
        //直接预先读取当前缓存库存占比
        int cacheProportion = DevicePrefMemoryHelper.getMemoryValue();
        // Multiplying by 1.0f forces float division: a stored 63 becomes 0.63, whereas integer
        // division would give 0 for anything below 100.
        mLevel = cacheProportion * 1.0f / 100;
        initAnimation(waveFinishListener, memoryUpdateListener);
        mWaveView.setShowWave(true);
        if (mAnimatorSet != null) {
            mAnimatorSet.start();
        }
    }

    private void initAnimation(AnimatorListenerAdapter waveFinishListener, MemoryUpdateListener memoryUpdateListener) {
        List<Animator> animators = new ArrayList<>();
        // horizontal animation.
        // wave waves infinitely.
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(
                mWaveView, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(1000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnim);
        //动画加载完成的监听
        mAnimatorListenerAdapter = waveFinishListener;
        //进度更新的监听
        mMemoryUpdateListener = memoryUpdateListener;

        // vertical animation.
        // water level increases from 0 to mLevel
        ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(
                mWaveView, "waterLevelRatio", 0f, mLevel);
        waterLevelAnim.setDuration(5000);
        waterLevelAnim.setInterpolator(new DecelerateInterpolator());
        waterLevelAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mAnimatorListenerAdapter != null) {
                    mAnimatorListenerAdapter.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (mAnimatorListenerAdapter != null) {
                    mAnimatorListenerAdapter.onAnimationStart(animation);
                }
            }
        });
        waterLevelAnim.addUpdateListener(animation -> {
            // The value runs from 0 toward mLevel; the cast truncates, so 0.456 is reported as 45.
            float mAnimatedValue = (float) animation.getAnimatedValue();
            if (mMemoryUpdateListener != null) {
                mMemoryUpdateListener.onUpdate((int) (mAnimatedValue * 100));
            }
        });
        animators.add(waterLevelAnim);

        // amplitude animation.
        // wave grows big then grows small, repeatedly
        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(
                mWaveView, "amplitudeRatio", 0.0001f, 0.05f);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE makes each repeat run from 0.05 back to 0.0001, so the wave grows for five
        // seconds, then shrinks for five.
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(5000);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animators.add(amplitudeAnim);

        mAnimatorSet = new AnimatorSet();
        // Two of the children repeat infinitely, so the set never finishes on its own and keeps
        // running until cancel ends it.
        mAnimatorSet.playTogether(animators);
    }

    public void cancel() {
        // Cleared before end(), because end() pushes each animator to its final value and fires
        // onAnimationEnd; with the fields null, those calls are not passed on.
        mAnimatorListenerAdapter = null;
        mMemoryUpdateListener = null;
        if (mAnimatorSet != null) {
            mAnimatorSet.end();
        }
    }

    /**
     * Receives the current water level as an integer percent, from 0 up to the stored memory
     * value.
     */
    public interface MemoryUpdateListener {
        void onUpdate(int i);
    }
}
