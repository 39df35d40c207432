/*
 * Animates a cooling effect: a fan image spins forever, three snow images loop along curved paths,
 * five extra snow icons burst out together, and a wave view pulses behind. startRotationAnim is
 * the entry point. When the first turn starts, it posts the wave, the loop and the first burst,
 * and its repeat listener fires later bursts. scaleHide shrinks the fan and stops wave and snow
 * work at once. It then hides the fan and notifies FanHideCallback when the shrink ends. scaleHide
 * and destory both null the icon and animator lists, so later bursts find no icons to animate.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.clean.widget.BezierEvaluator;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FanView extends FrameLayout {

    private ImageView mSnowImageView1;//雪花
    private ImageView mSnowImageView2;//雪花
    private ImageView mSnowImageView3;//雪花
    private ImageView mFanImageView;//风扇布局
    /**
     * Holds the burst icons and the three loop snow views; it is made visible when the spin
     * starts.
     */
    FrameLayout mSnowContainer;
    private WaveView mWaveView;
    /**
     * Number of burst icons made in addAllSnowIcons; startSnowsAnim builds animators only while
     * the list still holds at least this many.
     */
    public static final int SNOW_NUMS = 5;
    private int mScreenWidth;
    private int mScreenHeight;
    private Random random = new Random();
    private AnimatorSet mSnowsIconAnimSet;
    private ValueAnimator mSnowAnimator1;
    private ValueAnimator mSnowAnimator2;
    private ValueAnimator mSnowAnimator3;
    private ObjectAnimator mRotationAnim;
    private AnimatorSet mHideAnimatorSet;
    /**
     * Burst icons owned by this view, created once in addAllSnowIcons and nulled by scaleHide and
     * destory.
     */
    private List<ImageView> mSnowIconList = new ArrayList<>();
    /**
     * Reused for each burst: startSnowsAnim clears it, refills it and hands it to the set.
     */
    private List<Animator> mAnimatorList = new ArrayList<>();
    private FanHideCallback mFanHideCallback;


    /**
     * Set as soon as the hide starts, so the repeat listener stops starting new bursts.
     */
    boolean hasFinished;

    /**
     * Counts completed 400 ms turns of the fan and is never reset.
     */
    int mRepeatCount;

    /**
     * True from startRotationAnim until the hide animation ends; destory does not clear it.
     */
    private boolean isRunning;

    public FanView(@NonNull Context context) {
        this(context, null);
    }

    public FanView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FanView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout supplies the fan, the three snow views, the container and the wave view, all
        // looked up right after.
        LayoutInflater.from(getContext()).inflate(R.layout.battery_colder_fan_view, this);
        mFanImageView = findViewById(R.id.battery_colder_fan_img);
        mSnowImageView1 = findViewById(R.id.battery_colder_snow1);
        mSnowImageView2 = findViewById(R.id.battery_colder_snow2);
        mSnowImageView3 = findViewById(R.id.battery_colder_snow3);
        mSnowContainer = findViewById(R.id.battery_colder_snow_container);
        mWaveView = findViewById(R.id.battery_colder_waveview);
        // Screen size is the fallback when this view or the wave view has no size yet, see
        // createSnowsTransitionAnim.
        mScreenWidth = DeviceUtils.getScreenWidth(getContext());
        mScreenHeight = DeviceUtils.getScreenHeight(getContext());
        addAllSnowIcons();
    }

    private void addAllSnowIcons() {
        mSnowContainer.removeAllViews();
        for (int i = 0; i < SNOW_NUMS; i++) {
            ImageView view = new ImageView(getContext());
            // Each icon gets a random square size; getRandomNum(15, 25) yields 15 to 25 dp.
            int randomNum = getRandomNum(15, 25);
            view.setLayoutParams(new LinearLayout.LayoutParams(DeviceUtils.dpToPx(randomNum), DeviceUtils.dpToPx(randomNum)));
            view.setBackgroundResource(R.drawable.icon_battery_snow_ic);
            // Icons stay invisible until their animator starts; the animator's listener shows them
            // and hides them again.
            view.setVisibility(INVISIBLE);
            mSnowContainer.addView(view);
            mSnowIconList.add(view);
        }
        // Added after the burst icons, the three layout snow views draw above them.
        mSnowContainer.addView(mSnowImageView1);
        mSnowContainer.addView(mSnowImageView2);
        mSnowContainer.addView(mSnowImageView3);
    }

    public void startRotationAnim() {
        isRunning = true;

        // One turn every 400 ms, linear and infinite, so the fan spins at a steady speed. Because
        // 0 and 360 degrees look the same, ending at 359 keeps the jump at each repeat to one
        // degree.
        mRotationAnim = ObjectAnimator.ofFloat(mFanImageView, "rotation", 0f, 359f);
        mRotationAnim.setDuration(400);
        mRotationAnim.setRepeatCount(ValueAnimator.INFINITE);
        mRotationAnim.setInterpolator(new LinearInterpolator());
        mRotationAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mSnowContainer.setVisibility(VISIBLE);
                // Posted, so the three starts run after this listener returns. The wave radius
                // reads the fan's width at that later time.
                post(() -> {
                    startSnowsAnim();
                    startWaveAnim();
                    startSnowAnim();
                });
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                mRepeatCount++;

                // Bursts fire on repeats 7, 14, 21 and so on. That is every 7 turns of 400 ms, or
                // one burst every 2800 ms. A burst lasts up to 2400 ms, so it ends before the next
                // one cancels it.
                if (!hasFinished && mRepeatCount % 7 == 0) {
                    startSnowsAnim();
                }
            }
        });
        mRotationAnim.start();
    }

    //执行雪花动画
    final void startSnowAnim() {
        mSnowAnimator1 = createSnowsTransitionAnim(mSnowImageView1);
        mSnowAnimator1.setDuration(1000);
        mSnowAnimator1.setRepeatCount(ValueAnimator.INFINITE);//无限循环
        mSnowAnimator1.start();

        mSnowAnimator2 = createSnowsTransitionAnim(mSnowImageView2);
        mSnowAnimator2.setDuration(1000);
        mSnowAnimator2.setRepeatCount(ValueAnimator.INFINITE);
        mSnowAnimator2.setStartDelay(1000 / 5);
        mSnowAnimator2.start();

        mSnowAnimator3 = createSnowsTransitionAnim(mSnowImageView3);
        mSnowAnimator3.setDuration(1000);
        mSnowAnimator3.setRepeatCount(ValueAnimator.INFINITE);
        mSnowAnimator3.setStartDelay(2000 / 5);
        mSnowAnimator3.start();
    }

    final void startSnowsAnim() {
        // Cancelling the previous burst hides its icons through their cancel listener before new
        // animators are built for the same views.
        if (mSnowsIconAnimSet != null) {
            mSnowsIconAnimSet.cancel();
        }
        if (mAnimatorList != null) {
            mAnimatorList.clear();
        }

        mSnowsIconAnimSet = new AnimatorSet();
        for (int i = 0; i < SNOW_NUMS; i++) {
            // After scaleHide or destory the list is null, so no animators are added.
            if (null != mSnowIconList && mSnowIconList.size() >= SNOW_NUMS) {
                ValueAnimator animator = createSnowsTransitionAnim(mSnowIconList.get(i));
                // Icons leave 100 ms apart, with delays of 0 to 400 ms. Each then runs the set's
                // 2000 ms duration.
                animator.setStartDelay(i * 100);
                mAnimatorList.add(animator);
            }
        }

        // The set's duration replaces each child's own duration.
        mSnowsIconAnimSet.setDuration(2000);
        mSnowsIconAnimSet.playTogether(mAnimatorList);
        mSnowsIconAnimSet.start();
    }

    final void startWaveAnim() {
        // The radius follows the fan's size: a fan 230 px wide gives 100 px. Before layout the
        // width is 0, and so is the radius.
        mWaveView.setInitialRadius(mFanImageView.getWidth() / 2.3f);
        mWaveView.setDuration(5000);
        mWaveView.setSpeed(600);

        mWaveView.setStyle(Paint.Style.STROKE);

        mWaveView.setStrokeWidth(3);
        mWaveView.setColor(Color.parseColor("#4982FF"));
        mWaveView.setInterpolator(new LinearOutSlowInInterpolator());
        mWaveView.setAlpha(0.5f);
        mWaveView.start();
    }

    private int getRandomNum(int min, int max) {
        // max must be positive, since nextInt throws otherwise. Worked example for min 15 and max
        // 25: nextInt(25) gives 0 to 24, modulo 11 gives 0 to 10, and adding 15 gives 15 to 25. In
        // general nextInt(max) is at most max - 1 and the modulo keeps the offset at most max -
        // min, so the result stays within min..max.
        return random.nextInt(max) % (max - min + 1) + min;
    }

    private ValueAnimator createSnowsTransitionAnim(ImageView snow) {
        ValueAnimator valueAnimator;
        // The random target lies inside the wave view's bounds, in this view's coordinates.
        final int startY = (int) mWaveView.getY();
        final int startX = (int) mWaveView.getX();
        int endY = mWaveView.getHeight() + startY;
        int endX = mWaveView.getWidth() + startX;

        // A wave view with no size yet leaves an empty range. Both axes then fall back to 90% of
        // the screen width.
        if (endY <= startY) {
            endY = (int) (mScreenWidth * 0.9);
        }
        if (endX <= startX) {
            endX = (int) (mScreenWidth * 0.9);
        }

        // Chosen once per animator. The point is both where the curve ends and the control point
        // given to BezierEvaluator.
        final int controlY = getRandomNum(startY, endY);
        final int controlX = getRandomNum(startX, endX);

        // The start point centres the flake in this view, using the flake's width for both axes.
        // If this view has no size yet, the screen centre less half of 28 dp is used.
        int endLocationX = getWidth() / 2 - snow.getWidth() / 2;
        int endLocationY = getHeight() / 2 - snow.getWidth() / 2;
        if (endLocationX <= 0) {
            endLocationX = mScreenWidth / 2 -
                    DeviceUtils.dpToPx(28) / 2;
        }
        if (endLocationY <= 0) {
            endLocationY = mScreenHeight / 2 -
                    DeviceUtils.dpToPx(28) / 2;
        }

        // Flakes travel from the centre out to the random point.
        valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(new Point(controlX, controlY)), new Point(endLocationX, endLocationY), new Point(controlX, controlY));
        // As the fraction goes from 0 to 1, each flake grows from nothing to full size, fades in
        // and turns one full circle while it moves.
        valueAnimator.addUpdateListener(animation -> {
            Point currentPoint = (Point) animation.getAnimatedValue();
            float fraction = animation.getAnimatedFraction();
            snow.setX(currentPoint.x);
            snow.setY(currentPoint.y);
            snow.setScaleX(fraction);
            snow.setScaleY(fraction);
            snow.setRotation(360 * fraction);
            snow.setAlpha(fraction);
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                snow.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                valueAnimator.cancel();
                // Flakes are hidden on both end and cancel, so none stays on screen after its
                // animation.
                snow.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                snow.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Flakes start fast and slow down as they near the target.
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        return valueAnimator;
    }

    public void scaleHide() {
        // Shrinks the fan to 20% on both axes over 1000 ms, while the spin keeps running.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mFanImageView, "scaleX", 1f,
                0.2f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mFanImageView, "scaleY", 1f,
                0.2f);
        mHideAnimatorSet = new AnimatorSet();
        mHideAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Anything that would keep drawing is stopped when the shrink begins, not when it
                // ends.
                hasFinished = true;

                if (null != mWaveView)
                    mWaveView.stop();

                if (null != mSnowIconList) {
                    mSnowIconList.clear();
                    mSnowIconList = null;
                }

                if (null != mAnimatorList) {
                    mAnimatorList.clear();
                    mAnimatorList = null;
                }

                if (mSnowsIconAnimSet != null && mSnowsIconAnimSet.isRunning())
                    mSnowsIconAnimSet.cancel();

                if (mSnowAnimator1 != null && mSnowAnimator1.isRunning())
                    mSnowAnimator1.cancel();

                if (mSnowAnimator2 != null && mSnowAnimator2.isRunning())
                    mSnowAnimator2.cancel();

                if (mSnowAnimator3 != null && mSnowAnimator3.isRunning())
                    mSnowAnimator3.cancel();

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The fan is removed, the spin cancelled and the owner told only here, so the
                // callback comes after the shrink has finished.
                mFanImageView.setVisibility(GONE);

                if (null != mRotationAnim) {
                    mRotationAnim.cancel();
                }

                if (null != mFanHideCallback) {
                    mFanHideCallback.onHide();
                }

                isRunning = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mHideAnimatorSet.setDuration(1000);
        mHideAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        mHideAnimatorSet.start();
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void destory() {
        // Unlike scaleHide, this cancels the spin and any running hide straight away, with no
        // shrink.
        if (null != mWaveView)
            mWaveView.stop();

        if (null != mSnowIconList) {
            mSnowIconList.clear();
            mSnowIconList = null;
        }

        if (null != mAnimatorList) {
            mAnimatorList.clear();
            mAnimatorList = null;
        }

        if (null != mRotationAnim && mRotationAnim.isRunning()) {
            mRotationAnim.cancel();
        }

        if (mSnowsIconAnimSet != null && mSnowsIconAnimSet.isRunning())
            mSnowsIconAnimSet.cancel();

        if (mSnowAnimator1 != null && mSnowAnimator1.isRunning())
            mSnowAnimator1.cancel();

        if (mSnowAnimator2 != null && mSnowAnimator2.isRunning())
            mSnowAnimator2.cancel();

        if (mSnowAnimator3 != null && mSnowAnimator3.isRunning())
            mSnowAnimator3.cancel();

        if (null != mHideAnimatorSet && mHideAnimatorSet.isRunning()) {
            mHideAnimatorSet.cancel();
        }
    }

    public void setFanHideCallback(FanHideCallback fanHideCallback) {
        mFanHideCallback = fanHideCallback;
    }

    public interface FanHideCallback {
        void onHide();
    }
}
