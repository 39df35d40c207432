package com.hello.launcher.views;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The background strip behind the drop target bar. Its colour tells which target the dragged item
 * is over: red for uninstall, blue for unpack, grey for a target that does not take the item.
 */
public class DropTargetBgBar extends View {
    private static final int COLOR_IDLE = 0x66000000;
    private static final int COLOR_DEFAULT = 0x99555555;
    private static final int COLOR_APP_INFO = 0xCCE53935;
    private static final int COLOR_UNPACK = 0xCC1E88E5;
    private static final int DURATION = 150;

    private int mColor = COLOR_IDLE;
    private ValueAnimator mAnimator;

    public DropTargetBgBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(mColor);
    }

    public void onAppInfoTargetEnter() {
        animateTo(COLOR_APP_INFO);
    }

    public void onUnpackTargetEnter() {
        animateTo(COLOR_UNPACK);
    }

    public void onDefaultTargetEnter() {
        animateTo(COLOR_DEFAULT);
    }

    public void onDragExit() {
        animateTo(COLOR_IDLE);
    }

    private void animateTo(int color) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), mColor, color);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(a -> {
            mColor = (int) a.getAnimatedValue();
            setBackgroundColor(mColor);
        });
        mAnimator.start();
    }
}
