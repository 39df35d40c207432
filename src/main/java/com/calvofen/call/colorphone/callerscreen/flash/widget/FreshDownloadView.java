/*
 * Draws a download control in three states held in mState. reset returns to the arrow, and
 * startDownload and upDateProgress move to the ring. showDownloadOk switches to the done state on
 * the UI thread and animates mOkFraction from 0 to 1 over 400 ms, redrawing each frame. onDraw
 * reads the state, progress and fraction and repaints from scratch each time.
 */
package com.calvofen.call.colorphone.callerscreen.flash.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round download button: an arrow while idle, a progress ring while downloading, then a tick drawn
 * by a short animation whose end is reported to the listener set with setListener.
 */
public class FreshDownloadView extends View {

    private static final int STATE_IDLE = 0;
    private static final int STATE_DOWNLOADING = 1;
    private static final int STATE_DONE = 2;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private final Path mPath = new Path();
    private int mState = STATE_IDLE;
    private float mProgress;
    /**
     * Progress of the tick animation, from 0 to 1; only the done state reads it.
     */
    private float mOkFraction;
    private Animator.AnimatorListener mListener;

    public FreshDownloadView(Context context) {
        this(context, null);
    }

    public FreshDownloadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreshDownloadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Three density-independent pixels, shared by the ring, progress arc and icon strokes.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(stroke);
        mCirclePaint.setColor(Color.argb(0x66, 0xff, 0xff, 0xff));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.WHITE);
        mIconPaint.setStyle(Paint.Style.STROKE);
        mIconPaint.setStrokeWidth(stroke);
        mIconPaint.setStrokeCap(Paint.Cap.ROUND);
        mIconPaint.setColor(Color.WHITE);
    }

    public void reset() {
        mState = STATE_IDLE;
        mProgress = 0;
        mOkFraction = 0;
        invalidate();
    }

    public void startDownload() {
        mState = STATE_DOWNLOADING;
        mProgress = 0;
        invalidate();
    }

    /**
     * progress runs from 0 to 1.
     */
    public void upDateProgress(float progress) {
        mState = STATE_DOWNLOADING;
        // Clamped, so a value such as 1.3 draws a full ring and -0.2 draws an empty one.
        mProgress = Math.max(0f, Math.min(1f, progress));
        // postInvalidate lets download callbacks on a worker thread report progress; the other
        // setters use invalidate.
        postInvalidate();
    }

    public void showDownloadOk() {
        // Posting moves the state change and the animator onto the view's UI thread, which
        // ValueAnimator needs for its Looper.
        post(new Runnable() {
            @Override
            public void run() {
                mState = STATE_DONE;
                mProgress = 1f;
                ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(400);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mOkFraction = (float) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                if (mListener != null) {
                    // The listener is attached to this one animator, so it hears the tick's start
                    // and its end 400 ms later.
                    animator.addListener(mListener);
                }
                animator.start();
            }
        });
    }

    public void setListener(Animator.AnimatorListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = mCirclePaint.getStrokeWidth();
        // The full stroke width is kept free on every side so the ring is not clipped. For
        // example, a 100 by 60 view with a 9 px stroke gets a 42 px circle at left 29, top 9.
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        if (size <= 0) {
            return;
        }
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        mBounds.set(left, top, left + size, top + size);
        canvas.drawOval(mBounds, mCirclePaint);
        float cx = mBounds.centerX();
        float cy = mBounds.centerY();
        float r = size / 4f;
        mPath.reset();
        if (mState == STATE_IDLE) {
            mPath.moveTo(cx, cy - r);
            mPath.lineTo(cx, cy + r);
            mPath.moveTo(cx - r * 0.7f, cy + r * 0.3f);
            mPath.lineTo(cx, cy + r);
            mPath.lineTo(cx + r * 0.7f, cy + r * 0.3f);
            canvas.drawPath(mPath, mIconPaint);
        } else if (mState == STATE_DOWNLOADING) {
            // The arc starts at 12 o'clock (-90 degrees) and runs clockwise; progress 0.25 sweeps
            // 90 degrees.
            canvas.drawArc(mBounds, -90, 360 * mProgress, false, mProgressPaint);
        } else {
            canvas.drawArc(mBounds, -90, 360, false, mProgressPaint);
            mPath.moveTo(cx - r, cy);
            mPath.lineTo(cx - r + r * 0.8f * mOkFraction, cy + r * 0.8f * mOkFraction);
            if (mOkFraction > 0.5f) {
                // The second leg appears once the fraction passes 0.5. At 1 the tick runs from
                // (cx-r, cy) to (cx-0.2r, cy+0.8r) and then up to (cx+1.2r, cy-0.6r).
                mPath.lineTo(cx - r * 0.2f + r * 1.4f * (mOkFraction - 0.5f) * 2, cy + r * 0.8f - r * 1.4f * (mOkFraction - 0.5f) * 2);
            }
            canvas.drawPath(mPath, mIconPaint);
        }
    }
}
