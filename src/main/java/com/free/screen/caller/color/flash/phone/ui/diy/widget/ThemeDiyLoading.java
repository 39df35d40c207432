/*
 * A full-screen loading overlay that is added straight onto an activity's decor view and faded in,
 * then faded out and removed again. Attachment is the only state: isShowing is true while the view
 * has a parent, so once a fade-out finishes, the next show builds up the overlay afresh.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.widget;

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
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;

public class ThemeDiyLoading extends FrameLayout {
    public ThemeDiyLoading(@NonNull Context context) {
        this(context, null);

    }

    public ThemeDiyLoading(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeDiyLoading(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.theme_diy_loading, this);
        // Being clickable lets the overlay take touches, so views beneath it do not get them while
        // it shows.
        setClickable(true);

        // Bottom padding keeps the inflated content above the navigation bar when the device has
        // one.
        if (DeviceUtils.hasNavBar(context)) {
            setPadding(0, 0, 0, DeviceUtils.getNavigationBarHeight(context));
        }
    }

    public void show(Activity activity) {
        if (isShowing()) {
            // Still attached, possibly mid fade-out: drop the removal listener first, because
            // alpha() cancels the running fade-out at once and that cancel would call it. Then
            // fade back in.
            animate()
                    .setListener(null)
                    .alpha(1)
                    .start();
            return;
        }

        setElevation(DeviceUtils.dpToPx(1));
        // Starting from alpha 0 turns the animation below into a fade-in.
        setAlpha(0);

        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView();
        parent.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Clearing the listener drops any removal listener left from an earlier hide.
        animate()
                .alpha(1)
                .setListener(null)
                .start();
    }

    public void hide() {
        if (!isShowing()) {
            return;
        }

        // The parent is captured now because the listener runs later, and removing the view at the
        // end of the fade is what makes isShowing false.
        final ViewGroup parent = (ViewGroup) getParent();

        animate()
                .alpha(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        parent.removeView(ThemeDiyLoading.this);
                    }
                })
                .start();
    }

    public boolean isShowing() {
        return getParent() != null;
    }
}
