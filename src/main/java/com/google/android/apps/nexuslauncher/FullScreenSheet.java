/*
 * Shows a full-screen sheet in the launcher's drag layer and removes it again. populateAndShow
 * attaches it, marks it open, hides the desktop and slides its target in. close runs handleClose,
 * which slides and fades out, and then onCloseComplete, which detaches, resets and restores the
 * desktop. The touch methods share mDownY and mSwiping to turn a downward drag into a swipe.
 */
package com.google.android.apps.nexuslauncher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import com.hello.launcher.AbstractFloatingView;
import com.hello.launcher.Insettable;
import com.hello.launcher.Launcher;

/**
 * A sheet covering the whole launcher, added to the drag layer when shown and removed when
 * closed. Its transition target slides up on show and the sheet fades out on close; a swipe down
 * or a tap on its background closes it, and the desktop fades out while it is open.
 */
public class FullScreenSheet extends AbstractFloatingView implements Insettable {
    private static final int DURATION = 250;

    protected Launcher mLauncher;
    private View mTransitionTarget;
    /**
     * A finger must move down this far before a swipe begins; smaller moves stay taps.
     */
    private final float mTouchSlop;
    private float mDownY;
    private boolean mSwiping;

    public FullScreenSheet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullScreenSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLauncher = Launcher.getLauncher(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The view that slides in on show and follows a swipe down.
     */
    public void setTransitionTarget(View target) {
        mTransitionTarget = target;
    }

    public void populateAndShow() {
        populateAndShow(true);
    }

    public void populateAndShow(boolean animate) {
        // Attaches only when not yet attached, so showing an already shown sheet does not add the
        // view twice.
        if (getParent() == null) {
            mLauncher.getDragLayer().addView(this);
        }
        mIsOpen = true;
        if (hideWorkspace()) {
            setDesktopAlpha(0f);
        }
        View target = getTarget();
        // Cancelling stops a close still in progress from reaching onCloseComplete and detaching
        // the sheet just shown; the alpha reset undoes that close's fade.
        target.animate().cancel();
        animate().cancel();
        setAlpha(1f);
        if (animate) {
            // The target starts a quarter of the screen lower, e.g. 500 px on a 2000 px screen.
            target.setTranslationY(getResources().getDisplayMetrics().heightPixels / 4f);
            target.setAlpha(0f);
            target.animate().translationY(0).alpha(1f).setDuration(DURATION)
                    .setInterpolator(new DecelerateInterpolator())
                    .withEndAction(this::onShowComplete);
        } else {
            target.setTranslationY(0);
            target.setAlpha(1f);
            onShowComplete();
        }
    }

    protected void onShowComplete() {
    }

    @Override
    protected void handleClose(boolean animate) {
        // Closing a sheet that is not open does nothing, so repeated close calls run the cleanup
        // once.
        if (!mIsOpen) {
            return;
        }
        mIsOpen = false;
        View target = getTarget();
        target.animate().cancel();
        animate().cancel();
        // A detached sheet has nothing to animate, so it goes straight to the cleanup.
        if (animate && getParent() != null) {
            target.animate().translationY(getHeight() / 4f).setDuration(DURATION);
            animate().alpha(0f).setDuration(DURATION).withEndAction(this::onCloseComplete);
        } else {
            onCloseComplete();
        }
    }

    protected void onCloseComplete() {
        if (getParent() != null) {
            mLauncher.getDragLayer().removeView(this);
        }
        // Resets alpha and translation so the next show starts plain, and brings the desktop back
        // whether or not it was hidden.
        setAlpha(1f);
        getTarget().setTranslationY(0);
        setDesktopAlpha(1f);
        mLauncher.onFullScreenSheetClosed();
    }

    private void setDesktopAlpha(float alpha) {
        if (mLauncher.getWorkspace() != null) {
            mLauncher.getWorkspace().animate().alpha(alpha).setDuration(DURATION);
        }
        if (mLauncher.getHotseat() != null) {
            mLauncher.getHotseat().animate().alpha(alpha).setDuration(DURATION);
        }
    }

    private View getTarget() {
        return mTransitionTarget != null ? mTransitionTarget : this;
    }

    /**
     * Whether the sheet takes touches for itself: a swipe down drags it away and a tap on its
     * background closes it.
     */
    protected boolean onInterceptTouchEvent() {
        return true;
    }

    /**
     * Whether the desktop is hidden while the sheet is open.
     */
    protected boolean hideWorkspace() {
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mIsOpen || !onInterceptTouchEvent()) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mSwiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Past the slop the gesture becomes a swipe, and mDownY moves to this point so the
                // drag in onTouchEvent starts from zero instead of jumping by the slop.
                if (ev.getY() - mDownY > mTouchSlop) {
                    mSwiping = true;
                    mDownY = ev.getY();
                }
                break;
        }
        return mSwiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The sheet covers the desktop, so touches never reach it.
        if (!mIsOpen || !onInterceptTouchEvent()) {
            return true;
        }
        View target = getTarget();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mSwiping || ev.getY() - mDownY > mTouchSlop) {
                    mSwiping = true;
                    // Moves above the start clamp to 0, so the target never rises above its place.
                    float dy = Math.max(0, ev.getY() - mDownY);
                    target.setTranslationY(dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release without a swipe is a tap and closes the sheet. A swipe closes it past
                // a sixth of the height, e.g. 200 px on a 1200 px sheet; otherwise the target
                // springs back.
                if (!mSwiping || target.getTranslationY() > getHeight() / 6f) {
                    close(true);
                } else {
                    target.animate().translationY(0).setDuration(DURATION);
                }
                mSwiping = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                target.animate().translationY(0).setDuration(DURATION);
                mSwiping = false;
                break;
        }
        return true;
    }

    @Override
    public void setInsets(Rect insets) {
        // Bottom padding stays 0, so the content reaches the bottom edge under the bottom inset.
        setPadding(insets.left, insets.top, insets.right, 0);
    }

    @Override
    protected boolean isOfType(int type) {
        // Matches the bottom-sheet type bit, so getTopOpenView finds the sheet under that type.
        return (type & TYPE_WIDGETS_BOTTOM_SHEET) != 0;
    }

    @Override
    public int getLogContainerType() {
        return 5;
    }
}
