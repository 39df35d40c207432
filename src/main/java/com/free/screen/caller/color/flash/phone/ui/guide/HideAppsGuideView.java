/*
 * Plays a hide-apps SVGA animation in an overlay attached to an activity's decor view. show adds
 * the overlay with a fade-in and keeps it above the navigation bar when the device has one. Each
 * time the view is attached, a one-second delay on the UI thread starts the animation for three
 * loops, and its finish callback fades the overlay out and removes it. The pending delay is handed
 * to RxUtils.dispose on detach.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.RxPool;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.SVGUtils;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.disposables.Disposable;

import pocket.notes.reminders.notebook.memo.utils.RxUtils;

public class HideAppsGuideView extends FrameLayout {

    private boolean isShowing;
    private SVGAImageView mSVGAImageView;
    /**
     * Handle for the one-second start delay, kept so onDetachedFromWindow can dispose it.
     */
    private Disposable mGuideDelay;

    public HideAppsGuideView(@NonNull Context context) {
        this(context, null);
    }

    public HideAppsGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HideAppsGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.hide_apps_guide_view, this);
        mSVGAImageView = findViewById(R.id.svga);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mGuideDelay = RxPool.runOnUi(new BaseConsumerNext() {
            @Override
            public void accept(Object o) {
                super.accept(o);
                mSVGAImageView.setVisibility(VISIBLE);
                // Three loops run before onFinished fires.
                mSVGAImageView.setLoops(3);
                SVGUtils.setSVGAResources("guide_hide_apps.svga", mSVGAImageView);
                mSVGAImageView.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onFinished() {
                        // Finishing is the only animation event acted on; pause, repeat and step
                        // callbacks are left empty.
                        close(true);
                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int i, double v) {

                    }
                });
            }
        }, 1000);
    }

    public void show(Activity activity) {
        isShowing = true;
        int navHeight = DeviceUtils.getNavigationBarHeight(getContext());
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (DeviceUtils.hasNavBar(getContext())) {
            // A bottom margin equal to the navigation bar height keeps the overlay's bottom edge
            // above the bar.
            layoutParams.bottomMargin = navHeight;
        }
        // isShowing is already true, so this removes the view from any previous parent before
        // addView, which throws for a view that already has a parent.
        close(false);
        isShowing = true;
        decorView.addView(this, layoutParams);
        setAlpha(0);
        // Clearing the listener keeps a leftover fade-out removal from running at the end of this
        // fade-in.
        animate().alpha(1).setDuration(300).setListener(null).start();
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void close(boolean anim) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null || !isShowing) {
            return;
        }
        isShowing = false;
        if (anim) {
            // The view stays attached until the fade-out ends, then removes itself from the parent
            // captured above.
            animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    parent.removeView(HideAppsGuideView.this);
                }
            }).start();
        } else {
            parent.removeView(this);
            isShowing = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RxUtils.dispose(mGuideDelay);
    }
}
