/*
 * Turns a stream of touch events into drag callbacks along one axis, chosen by a Direction.
 * onTouchEvent records the down point, then on each move updates a smoothed velocity and the
 * displacement from the down point. Once shouldScrollStart accepts the motion, the detector calls
 * onDragStart and from then on reports every move to onDrag. Up or cancel ends a drag with
 * onDragEnd, flagged as a fling above 1 px/ms. setDetectableScrollConditions must be called first,
 * since with no direction flags no drag can start.
 */
package com.hello.launcher.touch;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Detects a swipe along one axis and reports its start, displacement and end to a listener.
 */
public class SwipeDetector {
    /** Up for vertical swipes, left for horizontal ones. */
    public static final int DIRECTION_POSITIVE = 1 << 0;
    /** Down for vertical swipes, right for horizontal ones. */
    public static final int DIRECTION_NEGATIVE = 1 << 1;
    /**
     * Both flag bits, so a drag may start either way.
     */
    public static final int DIRECTION_BOTH = DIRECTION_NEGATIVE | DIRECTION_POSITIVE;

    /** Velocity in px/ms from which a release counts as a fling. */
    private static final float RELEASE_VELOCITY_PX_MS = 1.0f;

    public interface Listener {
        void onDragStart(boolean start);

        boolean onDrag(float displacement, float velocity);

        void onDragEnd(float velocity, boolean fling);
    }

    public static abstract class Direction {
        /**
         * Signed movement along the axis from refPoint, in screen coordinates, so positive means
         * down or right.
         */
        abstract float getDisplacement(MotionEvent ev, PointF refPoint);

        /**
         * Movement across the axis, used to reject mostly off-axis gestures.
         */
        abstract float getCrossDisplacement(MotionEvent ev, PointF refPoint);
    }

    public static final Direction VERTICAL = new Direction() {
        @Override
        float getDisplacement(MotionEvent ev, PointF refPoint) {
            return ev.getY() - refPoint.y;
        }

        @Override
        float getCrossDisplacement(MotionEvent ev, PointF refPoint) {
            return ev.getX() - refPoint.x;
        }
    };

    public static final Direction HORIZONTAL = new Direction() {
        @Override
        float getDisplacement(MotionEvent ev, PointF refPoint) {
            return ev.getX() - refPoint.x;
        }

        @Override
        float getCrossDisplacement(MotionEvent ev, PointF refPoint) {
            return ev.getY() - refPoint.y;
        }
    };

    private final Listener mListener;
    private final Direction mDir;
    private final float mTouchSlop;
    private final PointF mDownPos = new PointF();
    private final PointF mLastPos = new PointF();
    /**
     * Bitmask of DIRECTION_* flags a drag may start in; zero until set.
     */
    private int mScrollConditions;
    /**
     * When true, a drag needs only more on-axis than cross-axis movement, without the touch slop.
     */
    private boolean mIgnoreSlopWhenSettling;
    private boolean mDragging;
    private float mDisplacement;
    private float mVelocity;
    /**
     * Event time of the last sample, used as the base for the next velocity's time step.
     */
    private long mCurrentMillis;

    public SwipeDetector(Context context, Listener l, Direction dir) {
        mListener = l;
        mDir = dir;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDetectableScrollConditions(int scrollDirectionFlags, boolean ignoreSlop) {
        mScrollConditions = scrollDirectionFlags;
        mIgnoreSlopWhenSettling = ignoreSlop;
    }

    public boolean isIdleState() {
        return !mDragging;
    }

    public boolean isDraggingOrSettling() {
        return mDragging;
    }

    private boolean shouldScrollStart(MotionEvent ev) {
        float displacement = mDir.getDisplacement(ev, mDownPos);
        // On-axis movement must exceed both the cross-axis movement and the slop. With slop 8,
        // moving 10 along and 3 across starts a drag, while 6 along does not.
        if (Math.max(Math.abs(mDir.getCrossDisplacement(ev, mDownPos)), mIgnoreSlopWhenSettling ? 0 : mTouchSlop)
                > Math.abs(displacement)) {
            return false;
        }
        // Positive displacement (down or right) needs the NEGATIVE flag and negative displacement
        // the POSITIVE flag, matching the constant docs.
        return ((mScrollConditions & DIRECTION_NEGATIVE) > 0 && displacement > 0)
                || ((mScrollConditions & DIRECTION_POSITIVE) > 0 && displacement < 0);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownPos.set(ev.getX(), ev.getY());
                mLastPos.set(mDownPos);
                mDisplacement = 0;
                mVelocity = 0;
                mCurrentMillis = ev.getEventTime();
                break;
            case MotionEvent.ACTION_MOVE:
                // Velocity uses the step since the previous sample, while displacement is measured
                // from the down point.
                mVelocity = computeVelocity(mDir.getDisplacement(ev, mLastPos), ev.getEventTime());
                mDisplacement = mDir.getDisplacement(ev, mDownPos);
                // A gesture starts at most once; later moves go straight to onDrag.
                if (!mDragging && shouldScrollStart(ev)) {
                    mDragging = true;
                    mListener.onDragStart(true);
                }
                // The move that starts the drag is reported too, with its full displacement from
                // the down point.
                if (mDragging) {
                    mListener.onDrag(mDisplacement, mVelocity);
                }
                // Updated only after use, so the next step is measured from this sample.
                mLastPos.set(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // A fling is decided by speed alone; direction reaches the listener through
                    // the sign of the velocity.
                    mListener.onDragEnd(mVelocity, Math.abs(mVelocity) > RELEASE_VELOCITY_PX_MS);
                }
                break;
        }
        // Always claims the event, even when no drag has started.
        return true;
    }

    /**
     * Smooths the velocity so one jittery move does not decide a fling.
     */
    private float computeVelocity(float delta, long currentMillis) {
        long previousMillis = mCurrentMillis;
        mCurrentMillis = currentMillis;
        float deltaTimeMillis = mCurrentMillis - previousMillis;
        // A non-positive time step, e.g. two events with the same timestamp, gives 0 instead of
        // dividing by zero.
        float velocity = deltaTimeMillis > 0 ? delta / deltaTimeMillis : 0;
        // With no previous velocity, the raw value is returned without smoothing.
        if (Math.abs(mVelocity) < 0.001f) {
            return velocity;
        }
        // The new sample's weight grows with the time step: 16 ms gives 0.5 and 48 ms gives 0.75.
        float alpha = deltaTimeMillis / (16f + deltaTimeMillis);
        return alpha * velocity + (1 - alpha) * mVelocity;
    }
}
