/*
 * Plays a boost animation in three phases that share this view's fields. First, addAppIcons adds
 * one icon per app and queues a spiral-in animator for it. playAnim then starts these together
 * with two endlessly rotating rings and a count-down of the memory text, and schedules their
 * fade-out for the end of the boost time. When the second ring has faded, startRocketAnim slides
 * the rocket up and reveals the result text, ring and stars; the listener given to setListener is
 * attached to that slide. Detaching sets isDetach, which keeps chained animations from starting,
 * and stops the main animators.
 */
package com.free.screen.caller.color.flash.phone.ui.boost.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.clean.cleanflash.CircleEvaluator;
import com.free.screen.caller.color.flash.phone.clean.cleanflash.CirclePoint;
import com.free.screen.caller.color.flash.phone.ui.boost.model.BoostedIcon;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.StorageUtils;
import com.free.screen.caller.color.flash.phone.ui.widget.spinkit.animation.AnimationUtils;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Clean boosting animation view
 */

public class BoostingView extends FrameLayout {
  private ImageView mAccelerate1;
  private ImageView mAccelerate2;
  private TextView mMemoryTxt;
  private FrameLayout mAppContainer;
  /**
   * Holds the spiral animators queued by addAppIcons, which playAnim plays together. An icon added
   * after playAnim has run is not part of that set.
   */
  private List<Animator> mAnimatorList = new ArrayList<>();
  /**
   * Holds the start angles already drawn, so that no two icons start from the same angle.
   */
  private List<Integer> mAngleList = new ArrayList<>();
  private Random mRandom = new Random();
  private List<Animator> mRocketAnimatorList = new ArrayList<>();
  private Animator mRotation1, mRotation2;
  private ImageView mRocket;
  private ImageView mStar1, mStar2, mStar3;
  private ImageView mRing;
  private TextView mBoostedTxt;
  private TextView mBoostedDesc;
  private AnimatorSet mAnimatorIconSet;
  private AnimatorSet mAnimatorRocketSet;
  private ValueAnimator mMemoryAnim;
  /**
   * Counts the icons added through addAppIcons. playAnim uses it to derive the boost time.
   */
  private int mCount;
  private AnimatorListenerAdapter mListener;
  /**
   * Holds the amount the memory text counts down from. When it is positive, it is also shown as
   * the boosted result.
   */
  private long mMemory;
  private AnimatorSet mStarCycle;
  /**
   * Set on detach and cleared on attach. The end callbacks check it before chaining further
   * animations.
   */
  private boolean isDetach;

  public BoostingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.boosting_view, this);
    mAppContainer = findViewById(R.id.boost_apps_icon_container);
    mAccelerate1 = findViewById(R.id.img_accelerate_1);
    mAccelerate2 = findViewById(R.id.img_accelerate_2);
    mRocket = findViewById(R.id.img_boost_rocket);
    mRing = findViewById(R.id.img_boost_ring);
    mStar1 = findViewById(R.id.img_boost_star1);
    mStar2 = findViewById(R.id.img_boost_star2);
    mStar3 = findViewById(R.id.img_boost_star3);
    mMemoryTxt = findViewById(R.id.boost_memory_txt);
    mBoostedTxt = findViewById(R.id.boosted_size_txt);
    mBoostedDesc = findViewById(R.id.boosted_desc);
  }

  public BoostingView(@NonNull Context context) {
    this(context,null);
  }

  public BoostingView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public void setListener(AnimatorListenerAdapter listener) {
    mListener = listener;
  }

  /**
   * Returns the boost time in ms, which the icon count sets. The fade-outs start 200 ms after it,
   * so the memory count-down has reached zero by then.
   */
  public int playAnim(long memory) {
    mMemory = memory;
    mAnimatorIconSet = new AnimatorSet();
    mRotation1 = getRotationAnim(mAccelerate1, 1600);
    mRotation2 = getRotationAnim(mAccelerate2, 1200);
    mAnimatorIconSet.playTogether(mAnimatorList);
    mRotation1.start();
    mRotation2.start();
    mAnimatorIconSet.start();
    mAppContainer.setVisibility(VISIBLE);
    // One icon gives 800 ms. Any other count gives 800 + 1600 + 200 per icon: 5 icons give 3400,
    // and 0 icons give 2400.
    int boostTime = 0;
    if (mCount == 1) {
      boostTime += 800;
    } else {
      boostTime = 800 + (1600 + mCount * 200);
    }
    startImgHideAnim(boostTime + 200);
    startMemoryAnim(boostTime);
    return boostTime;
  }

  /**
   * Runs a value from 1 down to 0 over the given duration and shows mMemory multiplied by it. For
   * example, at a value of 0.5 a memory of 1000 is shown as 500 before convertStorage formats it.
   * mMemory is read on every frame.
   */
  private void startMemoryAnim(int duration) {
    mMemoryAnim = ValueAnimator.ofFloat(1, 0);
    mMemoryAnim.setDuration(duration);
    mMemoryAnim.addUpdateListener(animation -> {
      float value = (float) animation.getAnimatedValue();
      long memory = (long) (mMemory * value);
      mMemoryTxt.setText(ResourceUtils.resourceString(R.string.boost_memory_used, StorageUtils.convertStorage(memory)));
    });
    mMemoryAnim.start();
  }

  /**
   * Fades out both rings and the memory text after btTime ms, using the default duration. Only the
   * second ring's fade leads on to the rocket phase, and only if the view is still attached when
   * that fade ends.
   */
  private void startImgHideAnim(int btTime) {
    Animator accelerate1Hide = getHideAnim(mAccelerate1, btTime);
    accelerate1Hide.start();
    Animator memoryHide = getHideAnim(mMemoryTxt, btTime);
    memoryHide.start();
    Animator accelerate2Hide = getHideAnim(mAccelerate2, btTime);
    accelerate2Hide.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!isDetach) {
          startRocketAnim();
        }
      }
    });
    accelerate2Hide.start();
  }

  /**
   * Hides the rings and memory text at once, without animation.
   */
  public void hideImg() {
    mAccelerate1.setVisibility(INVISIBLE);
    mAccelerate2.setVisibility(INVISIBLE);
    mMemoryTxt.setVisibility(INVISIBLE);
  }

  /**
   * playAnim also sets this value. A later call changes the running count-down and the result that
   * startRocketAnim shows.
   */
  public void setMemorySize(long size) {
    mMemory = size;
  }

  public void startRocketAnim() {
    // The rocket starts this far below its resting place. The distance is 29% of the screen height
    // plus the rocket's height plus the status bar, plus the navigation bar when there is one. For
    // example, with a 2000 px screen, a 200 px rocket and a 60 px status bar, the distance is 580
    // + 200 + 60 = 840 px.
    int distance = (int) (DeviceUtils.getScreenHeight(getContext()) * 0.29 + mRocket.getHeight()) +
      DeviceUtils.getStatusHeight(getContext());
    if (DeviceUtils.hasNavBar(getContext())) {
      distance += DeviceUtils.getNavigationBarHeight(getContext());
    }
    mRocket.setVisibility(VISIBLE);
    ObjectAnimator rocketTranslateY = ObjectAnimator.ofFloat(mRocket, "TranslationY", distance, 0);
    rocketTranslateY.setDuration(1000);
    // The caller's listener is attached to the 1000 ms rocket slide. Its end callback therefore
    // comes when the rocket comes to rest.
    if (mListener != null) {
      rocketTranslateY.addListener(mListener);
    }
    mRocketAnimatorList.add(getTxtShowAnim(mBoostedTxt));
    // When the memory is not positive, the size text shows the generic result title instead, and
    // the description is hidden rather than animated.
    if (mMemory > 0) {
      mRocketAnimatorList.add(getTxtShowAnim(mBoostedDesc));
      mBoostedTxt.setText(StorageUtils.convertStorage(mMemory));
    } else {
      mBoostedTxt.setText(R.string.common_result_title);
      mBoostedDesc.setVisibility(GONE);
    }

    mRocketAnimatorList.add(getRingShowAnim());
    mRocketAnimatorList.add(rocketTranslateY);
    mRocketAnimatorList.add(getStarAnim(mStar1, 0));
    mRocketAnimatorList.add(getStarAnim(mStar2, 1));
    mRocketAnimatorList.add(getStarAnim(mStar3, 2));
    mAnimatorRocketSet = new AnimatorSet();
    mAnimatorRocketSet.playTogether(mRocketAnimatorList);
    mAnimatorRocketSet.start();
  }

  private Animator getRingShowAnim() {
    mRing.setVisibility(VISIBLE);
    ObjectAnimator anim = ObjectAnimator.ofFloat(mRing, "alpha", 0, 1);
    anim.setDuration(400);
    return anim;
  }

  /**
   * Fades the text in while sliding it up from one text-height below, over 200 ms after an 800 ms
   * delay. The height is read when this is built, so the text does not slide if it has not been
   * laid out yet.
   */
  private Animator getTxtShowAnim(TextView textView) {
    AnimatorSet set = new AnimatorSet();
    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(textView, "alpha", 0, 1);
    objectAnimator.setDuration(200);
    ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(textView, "TranslationY", textView.getHeight(), 0);
    objectAnimator1.setDuration(200);
    set.playTogether(objectAnimator, objectAnimator1);
    set.setStartDelay(800);
    return set;
  }

  /**
   * Pops a star in over 300 ms: it fades in, grows from scale 0 and turns once backwards. The
   * delay of 900 + 300 × position starts the three stars at 900, 1200 and 1500 ms.
   */
  private Animator getStarAnim(ImageView imageView, int position) {
    AnimatorSet set = new AnimatorSet();
    ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, "alpha", 0, 1);
    ObjectAnimator rotation = ObjectAnimator.ofFloat(imageView, "rotation", 360, 0);
    ObjectAnimator xAnim = ObjectAnimator.ofFloat(imageView, "ScaleX", 0, 1);
    ObjectAnimator yAnim = ObjectAnimator.ofFloat(imageView, "ScaleY", 0, 1);
    set.playTogether(alpha, rotation, xAnim, yAnim);
    set.setDuration(300);
    set.setStartDelay(300 * position + 900);
    return set;
  }

  /**
   * Builds a new set of star pop-ins and plays it again each time the previous set ends, until the
   * view is detached.
   */
  public void startStarCycleAnim() {
    mStarCycle = new AnimatorSet();
    mStarCycle.playTogether(getStarAnim(mStar1, 0), getStarAnim(mStar2, 1), getStarAnim(mStar3, 2));
    mStarCycle.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!isDetach) {
          startStarCycleAnim();
        }
      }
    });
    mStarCycle.start();
  }

  /**
   * Uses the default duration, so only the delay is chosen by the caller.
   */
  private Animator getHideAnim(View view, int delay) {
    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
    objectAnimator.setStartDelay(delay);
    return objectAnimator;
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    isDetach = false;
  }

  /**
   * isDetach is set before anything is stopped. An end callback that runs from these stops
   * therefore sees it and does not chain a new animation.
   */
  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    isDetach = true;
    AnimationUtils.stop(mAnimatorIconSet);
    AnimationUtils.stop(mAnimatorRocketSet);
    AnimationUtils.stop(mMemoryAnim);
    AnimationUtils.stop(mRotation1);
    AnimationUtils.stop(mRotation2);
    AnimationUtils.stop(mStarCycle);
  }

  /**
   * Turns the view a full circle at a constant speed, restarting endlessly, until it is stopped on
   * detach.
   */
  private Animator getRotationAnim(ImageView imageView, long duration) {
    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageView, "Rotation", 0.0f, 360.0f);
    objectAnimator.setDuration(duration);
    objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
    objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    objectAnimator.setInterpolator(new LinearInterpolator());
    return objectAnimator;
  }

  /**
   * Adds a 20 dp icon, hidden at first, and queues its spiral-in animation. Icons must be added
   * before playAnim, which plays the queued list and reads mCount.
   */
  public void addAppIcons(BoostedIcon icon, int index) {
    ImageView imageView = new ImageView(getContext());
    imageView.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.dpToPX(20), ResourceUtils.dpToPX(20)));
    imageView.setImageDrawable(icon.getDrawable());
    imageView.setVisibility(INVISIBLE);
    mAppContainer.addView(imageView);
    startAppsTransitionAnim(imageView, index);
    mCount++;
  }

  /**
   * The icon at index i starts at 800 + 200·i ms and moves for 800 ms with accelerating timing.
   * For example, index 3 moves from 1400 to 2200 ms.
   */
  private void startAppsTransitionAnim(ImageView imageView, int index) {
    ValueAnimator animator = createAppTransitionAnim(imageView, index);
    animator.setDuration(800);
    animator.setStartDelay(index * 200 + 800);
    animator.setInterpolator(new AccelerateInterpolator());
    mAnimatorList.add(animator);
  }

  /**
   * Moves the icon on a spiral through 270 degrees from a random start angle towards the centre.
   * The two points used for the radius share the same y, so the radius is the horizontal distance
   * width/2.
   */
  private ValueAnimator createAppTransitionAnim(ImageView image, int position) {
    int initPointX = ResourceUtils.dpToPX(14);
    int initPointY = getHeight() / 2 + ResourceUtils.dpToPX(14);
    float targetX = getWidth() / 2 + ResourceUtils.dpToPX(14);
    float targetY = getHeight() / 2 + ResourceUtils.dpToPX(14);
    int initPointAngle = mRandom.nextInt(360);
    // Because angle starts at 0, the loop always draws at least once more: 0 minus any draw from 0
    // to 359 is below 50. If the previous draw was below 50, no new draw can qualify, so drawing
    // continues.
    int angle = 0;
    // pick an unused start angle at least 50 degrees below the previously drawn one
    while (mAngleList.contains(initPointAngle) || angle - initPointAngle < 50) {
      angle = initPointAngle;
      initPointAngle = mRandom.nextInt(360);
    }
    mAngleList.add(initPointAngle);
    float length1 = Math.abs(initPointX - targetX);
    float length2 = Math.abs(initPointY - targetY);
    float radius = (float) Math.sqrt(Math.abs(length1) * Math.abs(length1) + Math.abs(length2) * Math.abs(length2));
    ValueAnimator animator = ValueAnimator.ofObject(new CircleEvaluator(),
      new CirclePoint(initPointAngle), new CirclePoint(initPointAngle + 270));
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

      @Override public void onAnimationUpdate(ValueAnimator animation) {
        float progress = animation.getAnimatedFraction();
        CirclePoint point = (CirclePoint) animation.getAnimatedValue();
        // x adds sin(angle) times the shrinking radius to the icon's centred position (plus 2 dp),
        // and y subtracts cos(angle). This puts 0 degrees straight above the centre. For example,
        // at 90 degrees halfway through, the icon sits radius/2 to the right of the centre.
        float xx =
          getWidth() / 2 - image.getWidth() / 2 + (radius * (1 - progress)) * (float) Math.sin((double) point.angle / 360.0f * 2.0f * Math.PI) +
            ResourceUtils.dpToPX(2);
        float yy = getHeight() / 2 - image.getHeight() / 2 - (radius * (1 - progress)) * (float) Math.cos(
          (double) point.angle / 360.0f * 2.0f * Math.PI);
        // While the icon's left edge is within 20 dp of the right border, the icon stays hidden.
        // It is shown again once it moves further in.
        if (getWidth() - ResourceUtils.dpToPX(20) < xx) {
          image.setVisibility(INVISIBLE);
        } else if (image.getVisibility() != VISIBLE) {
          image.setVisibility(VISIBLE);
        }
        image.setX(xx);
        image.setY(yy);
        // Over the run the icon shrinks from twice its size to nothing, turns once and fades out.
        image.setScaleX(2 * (1 - progress));
        image.setScaleY(2 * (1 - progress));
        image.setRotation(progress * 360);
        image.setAlpha(1 - progress);
      }
    });
    animator.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {
        image.setVisibility(VISIBLE);
      }

      // The icon ends up hidden whether the animator finishes or is cancelled.
      @Override public void onAnimationEnd(Animator animation) {
        animator.cancel();
        image.setVisibility(INVISIBLE);
      }

      @Override public void onAnimationCancel(Animator animation) {
        image.setVisibility(INVISIBLE);
      }

      @Override public void onAnimationRepeat(Animator animation) {
      }
    });
    return animator;
  }
}
