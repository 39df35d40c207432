/*
 * Shows a rating prompt. After a 500 ms delay a hand sweeps across five stars twice, and each star
 * pulses as the hand passes while the emoji switches to that star's level. Only after that can the
 * user rate. The constructor schedules the first run, and startAnim builds one AnimatorSet per
 * pass, whose end callback either replays once or unlocks the rating bar. onRatingChange keeps
 * mRatingNum, the text and the emoji in step with the bar, and onClick sends ratings of 4 or less
 * to feedback and 5 to the store listing. Hosts call onDestory to stop the animation and the
 * pending delay.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.RxPool;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.LauncherUtils;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.FeedbackUtils;
import com.free.screen.caller.color.flash.phone.utils.JumpToOtherAppsUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

import io.reactivex.disposables.Disposable;

public class RatingView extends FrameLayout implements View.OnClickListener, StarRatingBar.RatingChangeListener {

    private static final int RATING_BAR_WIDTH = DeviceUtils.dpToPx(236);
    /**
     * The hand travels 236 − 36 = 200 dp, stopping one star width short of the bar's end; the
     * ratio STAR_WIDTH / TRANS_X sets how long each star pulse lasts.
     */
    private static final int TRANS_X = RATING_BAR_WIDTH - DeviceUtils.dpToPx(36);
    private static final int STAR_WIDTH = DeviceUtils.dpToPx(36);
    private ImageView mEmoji;
    private View mStar1;
    private View mStar2;
    private View mStar3;
    private View mStar4;
    private View mStar5;
    private View mHand;
    private TextView mTxt;
    private AnimatorSet mAnimatorSet;
    private FloatEvaluator mFloatEvaluator = new FloatEvaluator();
    /**
     * True only for the first pass: the end callback clears it when it schedules the single
     * replay, and onDestory clears it so a cancel does not restart the animation.
     */
    private boolean mRepeat = true;
    /**
     * Rating as a whole number from 0 to 5, read by onClick to choose between feedback and the
     * store.
     */
    private int mRatingNum;
    private StarRatingBar mRatingBar;
    private Button mBtn;
    /**
     * Handle to the 500 ms startup delay, disposed in onDestory if the view goes away before it
     * fires.
     */
    private Disposable mDelay;

    public RatingView(@NonNull Context context) {
        this(context, null);
    }

    public RatingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.rating_view, this);
        mRatingBar = findViewById(R.id.rating_bar);
        mEmoji = findViewById(R.id.rating_emoji_img);
        mStar1 = findViewById(R.id.rating_star1);
        mStar2 = findViewById(R.id.rating_star2);
        mStar3 = findViewById(R.id.rating_star3);
        mStar4 = findViewById(R.id.rating_star4);
        mStar5 = findViewById(R.id.rating_star5);
        mTxt = findViewById(R.id.rating_txt);
        mHand = findViewById(R.id.rating_hand);
        mBtn = findViewById(R.id.rating_btn);
        mBtn.setOnClickListener(this);
        // The button and the rating bar both stay disabled until the demo animation has played
        // both passes.
        mBtn.setEnabled(false);
        mTxt.setText(ResourceUtils.resourceString(R.string.rate_init_text));
        mRatingBar.setEnabled(false);
        mRatingBar.setRatingChangeListener(this);
        findViewById(R.id.rate_close).setOnClickListener(v -> {
            if (mRateClickListener != null) {
                mRateClickListener.onClose();
            }
        });

        // Runs initEmoji and startAnim on the UI thread after 500 ms.
        mDelay = RxPool.runOnUi(new BaseConsumerNext<String>() {
            @Override
            public void accept(String s) {
                super.accept(s);
                initEmoji();
                startAnim();
            }
        }, 500);
    }

    /**
     * Assumes the emoji image holds a LevelListDrawable: any other drawable type fails the cast,
     * while no drawable gives null, which callers check.
     */
    private LevelListDrawable getDrawable() {
        Drawable drawable = mEmoji.getDrawable();
        return (LevelListDrawable) drawable;
    }

    public void startAnim() {
        ValueAnimator handValueAnimator = ValueAnimator.ofFloat(0f, 1);
        handValueAnimator.setInterpolator(new LinearInterpolator());
        handValueAnimator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            float translate = mFloatEvaluator.evaluate(fraction, 0, TRANS_X);
            mHand.setTranslationX(translate);
        });

        // Each star pulse lasts as long as the hand needs to cross one star: 1100 × 36 / 200 ≈ 198
        // ms.
        long starDuration = (long) (1100 * (STAR_WIDTH * 1.0f / TRANS_X));

        // Stars start every 275 ms (0, 275, 550, 825, 1100), spread evenly over the hand's 1100 ms
        // sweep.
        ValueAnimator anim1 = createAnim(mStar1, 0, starDuration);
        ValueAnimator anim2 = createAnim(mStar2, 275, starDuration);
        ValueAnimator anim3 = createAnim(mStar3, 550, starDuration);
        ValueAnimator anim4 = createAnim(mStar4, (long) (1100 * 0.75f), starDuration);
        ValueAnimator anim5 = createAnim(mStar5, 1100, starDuration);
        // Each star's start raises the emoji to that star's level, 1 through 5.
        setAnimListener(anim1, 1);
        setAnimListener(anim2, 2);
        setAnimListener(anim3, 3);
        setAnimListener(anim4, 4);
        setAnimListener(anim5, 5);

        // Starting the hand half a pulse late (about 99 ms) puts it over each star in the middle
        // of that star's pulse.
        handValueAnimator.setStartDelay(starDuration / 2);
        handValueAnimator.setDuration(1100);
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(anim1, anim2, anim3, anim4, anim5, handValueAnimator);
        mAnimatorSet.start();
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mStar1.setVisibility(INVISIBLE);
                mStar2.setVisibility(INVISIBLE);
                mStar3.setVisibility(INVISIBLE);
                mStar4.setVisibility(INVISIBLE);
                mStar5.setVisibility(INVISIBLE);
                // The first pass resets the hand and plays exactly one more pass; the second pass
                // hands control to the user.
                if (mRepeat) {
                    mHand.setTranslationX(0);
                    mRepeat = false;
                    startAnim();
                } else {
                    mHand.setVisibility(INVISIBLE);
                    mRatingBar.setEnabled(true);
                    // The bar is cleared to 0 while mRatingNum is set to 5 and the button
                    // disabled, so nothing can be submitted until onRatingChange runs.
                    mRatingBar.setRating(0);
                    mRatingNum = 5;
                    mBtn.setEnabled(false);
                }
            }
        });
        // Resets the emoji to level 1 for the new pass.
        initEmoji();
    }

    /**
     * Looks up the emoji drawable when the animator starts, not when the listener is added, so it
     * acts on whatever image is shown at that moment.
     */
    public void setAnimListener(Animator animator, final int level) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                LevelListDrawable drawable = getDrawable();
                if (drawable != null) {
                    drawable.setLevel(level);
                }
            }
        });
    }

    private void initEmoji() {
        LevelListDrawable drawable = getDrawable();
        if (drawable != null) {
            drawable.setLevel(1);
        }
    }

    private ValueAnimator createAnim(View view, long startDelay, long starDuration) {
        // Scale runs 1 → 1.3 → 1 over starDuration: one pulse that leaves the star at its normal
        // size.
        ValueAnimator anim = ValueAnimator.ofFloat(1, 1.3f, 1);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(starDuration);
        anim.setStartDelay(startDelay);
        anim.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            view.setScaleX(value);
            view.setScaleY(value);
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Stars appear only when their pulse starts; the set's end callback hides them all
                // again.
                view.setVisibility(VISIBLE);
            }
        });
        return anim;
    }

    @Override
    public void onRatingChange(float ratingCount) {
        // Truncates and caps the rating: 3.5 gives 3 and 7 gives 5. A value below 0 matches no
        // case and leaves the image unchanged.
        mRatingNum = (int) ratingCount;
        mRatingNum = mRatingNum <= 5 ? mRatingNum : 5;
        switch (mRatingNum) {
            case 0:
            // Ratings 0 and 1 share the one-star emoji.
            case 1:
                mEmoji.setImageResource(R.drawable.rate_star_one_anim);
                break;
            case 2:
                mEmoji.setImageResource(R.drawable.rate_star_two_anim);
                break;
            case 3:
                mEmoji.setImageResource(R.drawable.rate_star_three_anim);
                break;
            case 4:
                mEmoji.setImageResource(R.drawable.rate_star_four_anim);
                break;
            case 5:
                mEmoji.setImageResource(R.drawable.rate_star_five_anim);
                break;
        }

        // The new resource replaces the LevelListDrawable; if it is an AnimationDrawable it is
        // started so the emoji plays.
        Drawable drawable = mEmoji.getDrawable();
        if (drawable != null && (drawable instanceof AnimationDrawable)) {
            ((AnimationDrawable) drawable).start();
        }
        // Ratings 0 to 4 get the feedback prompt and only 5 gets the five-star text; the button is
        // enabled for any rating except 0.
        mTxt.setText(ResourceUtils.resourceString(mRatingNum <= 4 ? R.string.rate_feedback_text : R.string.rate_five_star));
        mBtn.setEnabled(mRatingNum != 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.rating_btn) {
            return;
        }

        // Four or fewer stars open a feedback screen with a preset address and message; five stars
        // log an event and open the app's store listing, passing the launcher package name.
        if (mRatingNum <= 4) {
            if (Utils.isNotNull(getContext())) {
                FeedbackUtils.startFeedbackActivityWithMsg(getContext(), "feedback@team.example", "Flash Phone Launcher Team:\r\nI have some trouble with using your products,for example...");
            }
        } else {
            CommonStatistics.sendEvent("dialog_filterrating_click");
            JumpToOtherAppsUtils.jumpLocalMarket("https://play.google.com/store/apps/details?id=com.free.screen.caller.color.flash.phone", LauncherUtils.getLauncherPackageName(getContext()));
        }
        // The listener call and the stored flag run for any rating, not only for 5.
        if (mRateClickListener != null) {
            mRateClickListener.onRateClick();
        }
        LauncherPrefHelper.putLauncherGradeHasFive(true);
    }

    public void setRateClickListener(RateClickListener rateClickListener) {
        mRateClickListener = rateClickListener;
    }

    private RateClickListener mRateClickListener;

    public interface RateClickListener {
        void onClose();

        void onRateClick();
    }

    public void onDestory() {
        // Cleared before cancel, because cancelling the set fires its end callback, which would
        // otherwise start a replay.
        mRepeat = false;
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
        }
        RxJavaUtils.dispose(mDelay);

    }
}
