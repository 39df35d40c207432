package com.free.screen.caller.color.flash.phone.ui.widget.battery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Swipe-to-close container: its top child can be dragged to the right; released past a third of
 * the width (or flung) it slides out, otherwise it settles back. The listener gets the offset
 * (0 closed .. 1 fully slid away).
 */
public class SlidingLayout extends FrameLayout {

    public interface SlidingListener {
        void onPanelSlide(View panel, float slideOffset);
    }

    private final ViewDragHelper mDragHelper;
    private SlidingListener mSlidingListener;
    private boolean mSlideable = true;

    public SlidingLayout(Context context) {
        this(context, null);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setSlideable(boolean slideable) {
        mSlideable = slideable;
    }

    public void setSlidingListener(SlidingListener listener) {
        mSlidingListener = listener;
    }

    private View getPanel() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSlideable) {
            return super.onInterceptTouchEvent(ev);
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mSlideable) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return mSlideable && child == getPanel();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return getWidth();
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            View panel = getPanel();
            if (panel != null) {
                mDragHelper.captureChildView(panel, pointerId);
            }
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            if (mSlidingListener != null && getWidth() > 0) {
                mSlidingListener.onPanelSlide(changedView, left / (float) getWidth());
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int left = xvel > 1000 || releasedChild.getLeft() > getWidth() / 3 ? getWidth() : 0;
            mDragHelper.settleCapturedViewAt(left, releasedChild.getTop());
            invalidate();
        }
    }
}
