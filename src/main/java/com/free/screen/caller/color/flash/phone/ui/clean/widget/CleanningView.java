/*
 * Drives one ValueAnimator from 0 to 1 and redraws on each frame; the fraction both turns the arc
 * and shrinks the size text. start cancels any running animation before it makes a new one, and
 * detaching from the window cancels as well. A cancel flag inside the listener keeps a cancelled
 * run from calling back.
 */
package com.free.screen.caller.color.flash.phone.ui.clean.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.StorageUtils;
import com.free.screen.caller.color.flash.phone.ui.clean.source.model.CleanModel;

import java.util.List;

/**
 * Cleaning animation: a spinning arc while the size text counts down to zero; about 400 ms per
 * item, at least 2 s. The callback runs once at the end unless stop() came first.
 */
public class CleanningView extends View {
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Null when no run is active; only start sets it, and stop clears it.
     */
    private ValueAnimator mAnimator;
    private boolean mShowTxt = true;
    /**
     * The last animated value, from 0 to 1. It keeps that value after stop, so the drawing freezes
     * where it was.
     */
    private float mFraction;
    private long mSize;

    public CleanningView(Context context) {
        this(context, null);
    }

    public CleanningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(4 * density);
        mArcPaint.setColor(Color.WHITE);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(24 * density);
    }

    public void hideTxt() {
        mShowTxt = false;
        invalidate();
    }

    public void start(final AnimCallback callback, List<CleanModel> models, long size) {
        // Cancelling the old run sets its listener's flag, so its callback is dropped before the
        // new run begins.
        stop();
        mSize = size;
        // Three models give max(2000, 1200) = 2000 ms, while ten give 4000 ms; a null list counts
        // as no items.
        long duration = Math.max(2000, (models == null ? 0 : models.size()) * 400L);
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // Each run gets its own listener, so a cancel of one run cannot block the callback of
            // the next.
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // ValueAnimator calls onAnimationEnd after onAnimationCancel too, so this flag is
                // what keeps stop() from firing the callback.
                if (!mCanceled && callback != null) {
                    callback.onEnd();
                }
            }
        });
        mAnimator.start();
    }

    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the run so that it stops updating and redrawing a view that is no longer shown,
        // and the callback is dropped.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mArcPaint.getStrokeWidth();
        // Inset by the stroke width so the arc stays inside the view; if the view is too small,
        // nothing is drawn.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        if (radius <= 0) {
            return;
        }
        mRect.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        // The start angle is the fraction times 1440 degrees, so the 270 degree arc turns four
        // full times in each run.
        canvas.drawArc(mRect, mFraction * 360 * 4, 270, false, mArcPaint);
        if (mShowTxt) {
            // Shows the remaining size, e.g. 100 MB at fraction 0.25 shows 75 MB. The y offset
            // centres the text vertically on the middle.
            canvas.drawText(StorageUtils.convertStorage((long) (mSize * (1 - mFraction))),
                    getWidth() / 2f, getHeight() / 2f - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
        }
    }

    public interface AnimCallback {
        void onEnd();
    }
}
