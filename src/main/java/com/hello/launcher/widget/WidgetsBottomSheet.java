/*
 * A sheet added to the drag layer that slides up from below the screen and slides down to close,
 * animating translationY with one shared animator. Vertical swipes caught through the touch
 * controller methods move the sheet directly. On release, a fling or a drag past half the height
 * closes it; otherwise it springs back. Closing removes the sheet from the drag layer when the
 * animation ends.
 */
package com.hello.launcher.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.hello.launcher.AbstractFloatingView;
import com.hello.launcher.Insettable;
import com.hello.launcher.ItemInfo;
import com.hello.launcher.Launcher;
import com.hello.launcher.touch.SwipeDetector;
import com.hello.launcher.util.TouchController;

/**
 * A sheet that slides up from the bottom of the launcher over the desktop and is closed by a
 * swipe down or a touch outside it. Subclasses fill it in populateAndShow and onWidgetsBound.
 */
public class WidgetsBottomSheet extends AbstractFloatingView implements Insettable, TouchController,
        SwipeDetector.Listener {
    private static final int DEFAULT_CLOSE_DURATION = 200;

    protected Launcher mLauncher;
    private final ObjectAnimator mOpenCloseAnimator;
    private final Rect mInsets = new Rect();
    private final SwipeDetector mSwipeDetector;
    private boolean mInEffectPreview;

    public WidgetsBottomSheet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WidgetsBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup skips its own drawing by default; this turns the sheet's own drawing on.
        setWillNotDraw(false);
        mLauncher = Launcher.getLauncher(context);
        mOpenCloseAnimator = new ObjectAnimator();
        mOpenCloseAnimator.setTarget(this);
        mOpenCloseAnimator.setPropertyName("translationY");
        mOpenCloseAnimator.setInterpolator(new DecelerateInterpolator());
        mSwipeDetector = new SwipeDetector(context, this, SwipeDetector.VERTICAL);
    }

    public void populateAndShow(ItemInfo itemInfo) {
        onWidgetsBound();
        if (getParent() == null) {
            mLauncher.getDragLayer().addView(this);
        }
        // Reset so that open proceeds even if the sheet was left marked open.
        mIsOpen = false;
        open(true);
    }

    private void open(boolean animate) {
        // A running animator means an open or close is in progress, and open then does nothing.
        if (mIsOpen || mOpenCloseAnimator.isRunning()) {
            return;
        }
        mIsOpen = true;
        if (animate) {
            // Starts one screen height below its place, so the slide up begins off screen.
            setTranslationY(getResources().getDisplayMetrics().heightPixels);
            // Drops any close listener left from an earlier close, which would otherwise remove
            // the sheet when this open ends.
            mOpenCloseAnimator.removeAllListeners();
            mOpenCloseAnimator.setFloatValues(0);
            mOpenCloseAnimator.setDuration(267);
            mOpenCloseAnimator.start();
        } else {
            setTranslationY(0);
        }
    }

    @Override
    protected void handleClose(boolean animate) {
        // Nothing to do if the sheet is not shown or is already closing.
        if (getParent() == null || mOpenCloseAnimator.isRunning() && !mIsOpen) {
            return;
        }
        mIsOpen = false;
        if (animate) {
            mOpenCloseAnimator.cancel();
            mOpenCloseAnimator.removeAllListeners();
            // Slides down by its height plus the bottom inset, far enough to leave the screen past
            // the inset area.
            mOpenCloseAnimator.setFloatValues(getHeight() + mInsets.bottom);
            mOpenCloseAnimator.setDuration(DEFAULT_CLOSE_DURATION);
            mOpenCloseAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onCloseComplete();
                }
            });
            mOpenCloseAnimator.start();
        } else {
            onCloseComplete();
        }
    }

    private void onCloseComplete() {
        if (getParent() != null) {
            mLauncher.getDragLayer().removeView(this);
        }
    }

    /**
     * While an effect is previewed the sheet stays open and lets the desktop pages move behind it.
     */
    public void setIsInEffectPreview(boolean inEffectPreview) {
        mInEffectPreview = inEffectPreview;
    }

    public boolean isInEffectPreview() {
        return mInEffectPreview;
    }

    @Override
    public void setInsets(Rect insets) {
        // Only the change from the last insets is added to the padding, so repeated calls don't
        // stack and the layout's own padding is kept: going from bottom 0 to 48 adds 48, and a
        // second call with 48 adds 0.
        int leftInset = insets.left - mInsets.left;
        int rightInset = insets.right - mInsets.right;
        int bottomInset = insets.bottom - mInsets.bottom;
        mInsets.set(insets);
        setPadding(getPaddingLeft() + leftInset, getPaddingTop(),
                getPaddingRight() + rightInset, getPaddingBottom() + bottomInset);
    }

    @Override
    protected boolean isOfType(int type) {
        return (type & TYPE_WIDGETS_BOTTOM_SHEET) != 0;
    }

    @Override
    public int getLogContainerType() {
        return 5;
    }

    @Override
    public boolean onDrag(float displacement, float velocity) {
        // Follows the finger, clamped between the open position and fully hidden.
        setTranslationY(Math.max(0, Math.min(displacement, getHeight())));
        return true;
    }

    @Override
    public void onDragStart(boolean start) {
        mOpenCloseAnimator.cancel();
    }

    @Override
    public void onDragEnd(float velocity, boolean fling) {
        // Closes on a fling with positive velocity or when more than half the sheet is hidden; for
        // example, a 600 px sheet dragged to 320 closes.
        if ((fling && velocity > 0) || getTranslationY() > getHeight() / 2f) {
            close(true);
        } else {
            // Removes the close listener so that springing back does not remove the sheet.
            mOpenCloseAnimator.removeAllListeners();
            mOpenCloseAnimator.setFloatValues(0);
            mOpenCloseAnimator.setDuration(DEFAULT_CLOSE_DURATION);
            mOpenCloseAnimator.start();
        }
    }

    @Override
    public boolean onControllerTouchEvent(MotionEvent ev) {
        return mSwipeDetector.onTouchEvent(ev);
    }

    @Override
    public boolean onControllerInterceptTouchEvent(MotionEvent ev) {
        mSwipeDetector.setDetectableScrollConditions(mSwipeDetector.isIdleState()
                ? SwipeDetector.DIRECTION_NEGATIVE : 0, false);
        mSwipeDetector.onTouchEvent(ev);
        // The sheet takes the touch stream only once the detector is dragging or settling, so taps
        // still reach its children.
        return mSwipeDetector.isDraggingOrSettling();
    }
}
