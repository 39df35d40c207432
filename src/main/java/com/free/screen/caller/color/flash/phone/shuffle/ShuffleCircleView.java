/*
 * Spins an image view while a shuffle wallpaper is fetched, then reacts to whichever result the
 * repository reports. After inflation the view registers itself as the repository's listener, and
 * initAnimation must run before startShuffleAnimation so that the animator, root view and
 * background view exist. Starting the spin locks the launcher root view, posts a ten-second
 * timeout and asks the repository to load. Each callback ends the spin through destroyAnimator,
 * which also unlocks the root view and drops the timeout. A static image that loads quickly waits
 * for a shortened three-second spin before it is sized onto the launcher background and offered in
 * a revert dialog.
 */
package com.free.screen.caller.color.flash.phone.shuffle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.free.screen.caller.color.flash.phone.InsettableImageView;
import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.hello.launcher.Launcher;
import com.hello.launcher.LauncherRootView;

public class ShuffleCircleView extends AppCompatImageView implements ShuffleWallpaperRepository.OnWallPaperListener {
    private boolean isLoading = false;
    private ValueAnimator animator;
    private View bubbleTV;
    private InsettableImageView mLauncherBg;
    private LauncherRootView mRootView;
    private Launcher mLauncher;
    /**
     * A no-argument Handler binds to the looper of the thread that first loads this class, and
     * because the field is static, every instance posts to and removes from the same queue.
     */
    private static Handler mHandler = new Handler();

    public ShuffleCircleView(Context context) {
        super(context);
    }

    public ShuffleCircleView(Context context, @Nullable AttributeSet attr) {
        super(context, attr);
    }

    public ShuffleCircleView(Context context, @Nullable AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Setting the listener replaces any earlier one, so repository results go only to the most
        // recently inflated view.
        ShuffleWallpaperRepository.getInstance().setOnWallPaperListener(this);
    }

    public void initAnimation(View bubbleTV, Launcher launcher, Animator.AnimatorListener animatorListener) {
        mLauncher = launcher;
        mRootView = mLauncher.findViewById(R.id.launcher);
        mLauncherBg = mLauncher.findViewById(R.id.iv_launcher_bg);
        this.bubbleTV = bubbleTV;
        clearAnimation();
        // Rotation runs from 0 to 12000 degrees over ten seconds, about 33 full turns, which is
        // the same span as the timeout posted in startShuffleAnimation.
        animator = ValueAnimator.ofFloat(0, 12000);
        animator.setDuration(10 * 1000);
        animator.setStartDelay(250);
        animator.setTarget(this);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(animatorListener);
        // Each frame writes the animated value straight into the view's rotation in degrees.
        animator.addUpdateListener(animation -> ShuffleCircleView.this.setRotation((float) animation.getAnimatedValue()));
    }

    // Fallback when loading takes too long: stop spinning and report no network
    private Runnable mUnlockRunnable = () -> {
      destroyAnimator();
      Toast.makeText(LauncherApplication.getContext(), R.string.net_work_state_no_net_work, Toast.LENGTH_SHORT).show();
    };

    public void startShuffleAnimation() {
        // The pending timeout is removed before a new one is posted, so restarting never leaves
        // two timeouts queued.
        mHandler.removeCallbacks(mUnlockRunnable);
        mHandler.postDelayed(mUnlockRunnable, 10 * 1000);
        if (animator != null) {
            animator.start();
        }
        isLoading = true;
        if (mRootView != null) {
            mRootView.setLock(true);
        }

        ShuffleWallpaperRepository.getInstance().loadWallpaper(mLauncher);
    }

    public void destroyAnimator() {

        // The animator is nulled only when it was still running, and onWallPaperLoad treats a null
        // animator as a finished load.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator = null;
        }
        isLoading = false;
        // Removing the timeout and unlocking both depend on initAnimation having found the root
        // view.
        if (mRootView != null) {
            mHandler.removeCallbacks(mUnlockRunnable);
            mRootView.setLock(false);
        }
    }

    @Override
    public void onWallPaperFinish() {
        destroyAnimator();
    }

    @Override
    public void onWallPaperError() {

        destroyAnimator();
        if (bubbleTV != null) {
            Toast.makeText(LauncherApplication.getContext(), R.string.net_work_state_no_net_work, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onWallPaperLoad(Drawable drawable, @NonNull WallpaperModel wallpaperModel) {
        // A null animator means the timeout, an error or an earlier result has already ended the
        // spin, so an image that arrives late is ignored.
        if (animator == null) {
            return;
        }
        Runnable finish =() -> {
            destroyAnimator();
            if (mLauncherBg == null) {
                return;
            }
            // An aspect ratio below 0.6 (for example 1080x2340 gives 0.46) fills exactly one
            // screen width with scrolling off. Wider images get twice the screen width with
            // scrolling on.
            if (drawable.getIntrinsicWidth() * 1.0f / drawable.getIntrinsicHeight() < 0.6f) {
                mLauncherBg.getLayoutParams().width = DeviceUtils.getScreenWidth(getContext());
                mLauncherBg.setTranslationX(0);
                mLauncherBg.setScrollEnable(false);
            } else {
                mLauncherBg.getLayoutParams().width = DeviceUtils.getScreenWidth(getContext()) * 2;
                mLauncherBg.setScrollEnable(true);
            }
            
            // The image URL is stored as pending before the dialog opens, so the dialog's choice
            // can act on it.
            DevicePrefHelper.setShufflePendingImgUrl (wallpaperModel.getImgUrl());
            mLauncher.showShuffleWallpaperRevertDialog (drawable);
        };


        // If the spin has run for at most 3000 ms, the running animator is given a 3000 ms,
        // ten-turn range and finish runs when it ends. Otherwise finish runs at once.
        if (animator.getCurrentPlayTime() <= 3000) {
            animator.setDuration (3000);
            animator.setFloatValues(0, 360 * 10);

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    finish.run();
                }
            });



        } else {
            finish.run();
        }
    }

    @Override
    public void onLiveWallFinish(WallpaperModel mLiveWallpaper) {

        // A live wallpaper opens its own dialog instead of changing the background view.
        destroyAnimator();
        if (mLauncher != null) {
            mLauncher.showLiveWallpaperDialog(mLiveWallpaper);
        }
    }

    /**
     * The widget reads this flag to ignore taps while a load is in progress.
     */
    public boolean isLoading() {
        return isLoading;
    }
}
