/*
 * Overlays an activity's window with an animated menu hint that fades in, plays once a delay has
 * passed, and removes itself when the animation ends. show adds the view to the decor view and
 * fades it in. Attaching schedules the SVGA playback through RxPool, and detaching cancels that
 * job. close detaches the view, with or without a fade. isShowing guards close so that only one
 * removal happens per show.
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

public class MenuGuideView extends FrameLayout {
    private Disposable mGuideDelay;
    private SVGAImageView mSVGAImageView;
    /**
     * Set by show and cleared by close; close does nothing while it is false.
     */
    private boolean isShowing;

    public MenuGuideView(@NonNull Context context) {
        this(context, null);
    }

    public MenuGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.menu_guide_view, this);
        mSVGAImageView = findViewById(R.id.svga);
        // Being clickable makes the overlay take touches instead of letting them reach the views
        // beneath.
        setClickable(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Playback starts after the 1000 passed to RxPool.runOnUi, and only if the job is not
        // disposed by detachment first.
        mGuideDelay = RxPool.runOnUi(new BaseConsumerNext() {
            @Override
            public void accept(Object o) {
                super.accept(o);
                mSVGAImageView.setVisibility(VISIBLE);
                // Three loops, after which onFinished fades the view out and removes it.
                mSVGAImageView.setLoops(3);
                SVGUtils.setSVGAResources("menu_guide.svga", mSVGAImageView);
                mSVGAImageView.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onFinished() {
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

    /**
     * The decor view must be a FrameLayout for this cast.
     */
    public void show(Activity activity) {
        isShowing = true;
        FrameLayout view = (FrameLayout) activity.getWindow().getDecorView();
        int navigationBarHeight = DeviceUtils.getNavigationBarHeight(getContext());
        FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // With a navigation bar, the bottom margin keeps the overlay above it.
        if (DeviceUtils.hasNavBar(getContext())) {
            layoutParams.bottomMargin = navigationBarHeight;
        }
        // isShowing was just set to true so this close really removes any earlier attachment.
        // close clears the flag, so it is set again before adding.
        close(false);
        isShowing = true;
        view.addView(this, layoutParams);

        setAlpha(0f);
        // setListener(null) clears the removal listener left by an earlier animated close;
        // otherwise the end of this fade-in would remove the view.
        animate().alpha(1f)
                .setDuration(300)
                .setListener(null)
                .start();
    }

    public boolean isShowing() {
        return isShowing;
    }


    public void close(boolean isAni) {
        final ViewGroup parentView = (ViewGroup) getParent();
        if (parentView == null || !isShowing) return;
        isShowing = false;
        // The animated path removes the view only when the fade ends; isShowing is already false,
        // so a second close during the fade does nothing.
        if (isAni) {
            animate().alpha(0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            parentView.removeView(MenuGuideView.this);
                        }
                    })
                    .start();
        } else {
            parentView.removeView(this);
            isShowing = false;
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending playback job from starting after the view has left the window.
        RxUtils.dispose(mGuideDelay);
    }
}
