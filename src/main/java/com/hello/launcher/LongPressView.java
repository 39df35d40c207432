/*
 * Plays a looping hint animation that shows a hand sliding into place, then a ring that grows and
 * fades, and hides itself afterwards. Making the view visible builds and starts the animation. The
 * slide set's end listener starts the ring set, and the ring set's end listener either restarts
 * the slide or hides the view, based on a shared count of slide starts. Any touch cancels whatever
 * is running and hides the view.
 */
package com.hello.launcher;

import android.animation.Animator;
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

import com.free.screen.caller.color.flash.phone.utils.DebugLogger;

/**
 * Views are injected by the generated binding when initView calls ButterKnife.bind, so they are
 * null until the layout is inflated.
 */
public class LongPressView extends RelativeLayout {
    @BindView(R.id.img_anim)
    ImageView imgAnim;
    @BindView(R.id.img_default)
    ImageView imgDefault;
    @BindView(R.id.img_hand)
    ImageView imgHand;
    /**
     * Slides imgHand into place; built anew on each call to startAnimation.
     */
    private AnimatorSet animatorSet;
    /**
     * Scales up and fades imgAnim; started from the end of each slide.
     */
    private AnimatorSet animatorSetsuofang;
    /**
     * Incremented on each slide start and never reset here, so it counts slides across every
     * showing of this view.
     */
    private int count = 0;
    private Launcher mLauncher;

    public LongPressView(Context context) {
        super(context);
        initView();
    }

    public LongPressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    /**
     * Inflates the layout into this view and binds the image fields, which must happen before any
     * animation refers to them.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_long_press, this, true);
        ButterKnife.bind(this, this);
        mLauncher = Launcher.getLauncher(getContext());

    }

    /**
     * Showing the view starts the animation, and other visibility values only pass through to the
     * superclass. If building or starting the animation throws, the view hides itself.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            try {
                startAnimation();
            } catch (Exception e) {
                // The call re-enters this override with GONE, which does not start the animation,
                // so it does not recurse further.
                setVisibility(View.GONE);
            }
        }

    }

    private void startAnimation() {
        ObjectAnimator TranslationX = new ObjectAnimator();
        // The hand starts 200 px right and 50 px down and moves to its laid-out position over the
        // set's 800 ms duration.
        TranslationX = ObjectAnimator.ofFloat(imgHand, "translationX", 200, 0);
        ObjectAnimator TranslationY = new ObjectAnimator();
        TranslationY = ObjectAnimator.ofFloat(imgHand, "translationY", 50, 0);
        animatorSet = new AnimatorSet();   //组合动画
        animatorSet.playTogether(TranslationX, TranslationY);    //设置动画
        animatorSet.setDuration(800);    //设置动画时间
        animatorSet.play(TranslationX).with(TranslationY);   //两动画同时开始
        animatorSet.setStartDelay(10);
        animatorSetsuofang = new AnimatorSet();
        ObjectAnimator anim = new ObjectAnimator();
        // imgAnim goes from fully opaque to transparent while growing from 1x to 3x over 1500 ms.
        anim = ObjectAnimator.ofFloat(imgAnim, "alpha", 1f, 0f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(imgAnim, "scaleX", 1f, 3f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(imgAnim, "scaleY", 1f, 3f);
        animatorSetsuofang.playTogether(anim, scaleX, scaleY);
        animatorSetsuofang.setDuration(1500);
        animatorSetsuofang.setStartDelay(10);
        animatorSetsuofang.play(scaleX).with(scaleY).with(anim);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                count++;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                imgDefault.setVisibility(View.VISIBLE);
                imgAnim.setVisibility(View.VISIBLE);
                animatorSetsuofang.start();
                // Clearing listeners before adding one keeps a single completion listener on the
                // reused ring set, so each ring end triggers only one step.
                animatorSetsuofang.removeAllListeners();
                animatorSetsuofang.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Example: the first slide makes count 1, so the loop repeats; by the
                        // third slide count is 3 and the view hides. The hand slides three times
                        // for a fresh view.
                        if (count < 3) {
                            imgDefault.setVisibility(View.GONE);
                            imgAnim.setVisibility(View.GONE);
                            animatorSet.start();
                        } else {
                            setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();   //启动
    }

    /**
     * Any touch stops both sets and hides the hint, then the event goes on to normal handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // If the view is touched before it was ever shown, both sets are still null; the resulting
        // exception is only logged and the view still hides.
        try {
            if (animatorSet.isRunning()) {
                animatorSet.cancel();
            }
            if (animatorSetsuofang.isRunning()) {
                animatorSetsuofang.cancel();
            }
        } catch (Exception e) {
            DebugLogger.e(e.toString());
        }

        setVisibility(View.GONE);
        return super.onTouchEvent(event);
    }

}
