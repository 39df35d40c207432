/*
 * Stores the latest system-window insets in one Rect and passes them on: as padding to the view
 * with id launcher_content, to each direct child that implements Insettable, and to the device
 * profile when the context is a Launcher. When the lock flag is set, this view intercepts and
 * consumes every touch, so its children receive none.
 */
package com.hello.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * The launcher's root view: passes the system bar insets on to its children and can lock out
 * touches while an animation runs.
 */
public class LauncherRootView extends FrameLayout {
    private final Rect mInsets = new Rect();
    private boolean mLock;

    public LauncherRootView(Context context) {
        this(context, null);
    }

    public LauncherRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // Only the system-window insets are read. The same insets object is returned at the end,
        // so nothing is consumed here.
        mInsets.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        // The content view may be anywhere in this view's subtree. If it is absent, no padding is
        // set.
        View content = findViewById(R.id.launcher_content);
        if (content != null) {
            content.setPadding(mInsets.left, mInsets.top, mInsets.right, mInsets.bottom);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only direct children are checked, so an Insettable deeper in the tree gets nothing
            // from this loop.
            if (child instanceof Insettable) {
                ((Insettable) child).setInsets(mInsets);
            }
        }
        if (getContext() instanceof Launcher) {
            ((Launcher) getContext()).getDeviceProfile().updateInsets(mInsets);
        }
        return insets;
    }

    /**
     * Returns the live Rect, not a copy, so callers see later updates and any change they make
     * alters what this view holds.
     */
    public Rect getInsets() {
        return mInsets;
    }

    /**
     * While locked, every touch is swallowed.
     */
    public void setLock(boolean lock) {
        mLock = lock;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the lock set, interception returns true and the gesture goes to onTouchEvent below.
        // That method also returns true, so children never see the touch.
        return mLock || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mLock || super.onTouchEvent(event);
    }
}
