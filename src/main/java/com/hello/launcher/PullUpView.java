/*
 * Each time the view is made visible, it runs a one-second animation that raises the hand image
 * 160 dp while fading it out. The end listener restarts the same set until it has played REPEAT
 * times in total, then hides the view. Hiding for any reason detaches the listener and cancels the
 * set. Any touch on the view hides it.
 */
package com.hello.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Overlay showing a hand that swipes up from the bottom, the gesture that opens the app drawer.
 * It plays the swipe three times and hides; any touch dismisses it at once.
 */
public class PullUpView extends RelativeLayout {
    private static final int REPEAT = 3;

    @BindView(R.id.img_hand_pull)
    ImageView imgHand;
    private AnimatorSet mAnimatorSet;
    private int mCount;

    public PullUpView(Context context) {
        this(context, null);
    }

    public PullUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view, so ButterKnife can bind imgHand from it. imgHand is
        // null until this bind has run.
        LayoutInflater.from(context).inflate(R.layout.layout_pull_up, this, true);
        ButterKnife.bind(this, this);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Every switch to VISIBLE builds a new set and restarts the count.
        if (visibility == View.VISIBLE) {
            startAnimation();
        } else if (mAnimatorSet != null) {
            // Listeners are removed first because cancel also triggers onAnimationEnd. Otherwise
            // that would restart the set or call setVisibility again.
            mAnimatorSet.removeAllListeners();
            mAnimatorSet.cancel();
        }
    }

    private void startAnimation() {
        mCount = 0;
        // 160 dp in pixels: at density 3 the hand rises 480 px.
        float distance = getResources().getDisplayMetrics().density * 160;
        ObjectAnimator translationY = ObjectAnimator.ofFloat(imgHand, "translationY", 0, -distance);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(imgHand, "alpha", 1f, 0f);
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(translationY, alpha);
        mAnimatorSet.setDuration(1000);
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // mCount counts finished runs. The set restarts after the first and second runs,
                // and the view goes GONE after the third.
                if (++mCount < REPEAT) {
                    mAnimatorSet.start();
                } else {
                    setVisibility(View.GONE);
                }
            }
        });
        mAnimatorSet.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch event, including the first down, hides the overlay and is consumed.
        setVisibility(View.GONE);
        return true;
    }
}
