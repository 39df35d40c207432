/*
 * Draws a thin bar with the integer percentage text between a filled reached part and a grey
 * unreached part. setProgress clamps the value to 0–100 and redraws. onMeasure sizes the height to
 * the taller of the bar and the text, plus padding. onDraw splits the width left after the text
 * and its gaps according to the progress.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Horizontal download bar with the percentage drawn between the reached and the unreached part.
 */
public class NumberProgressBar extends View {

    private float mProgress;
    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mBarHeight;
    private final float mTextOffset;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // A 2dp bar and a 3dp gap on each side of the text, converted to pixels.
        mBarHeight = 2 * density;
        mTextOffset = 3 * density;
        mReachedPaint.setColor(Color.rgb(66, 145, 241));
        mUnreachedPaint.setColor(Color.rgb(204, 204, 204));
        mTextPaint.setColor(Color.rgb(66, 145, 241));
        // 10sp, so the text follows the user's font scale.
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(float progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        // postInvalidate lets progress be set from a non-UI thread.
        postInvalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps this wanted height unless the parent's spec limits or fixes it.
        int height = (int) (Math.max(mBarHeight, mTextPaint.descent() - mTextPaint.ascent()) + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The percentage is truncated, e.g. 99.9 shows as 99%.
        String text = (int) mProgress + "%";
        float textWidth = mTextPaint.measureText(text);
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // Only the width left after the text and both gaps scales with progress; e.g. width 300,
        // text 30, gap 6: at 50% the bar ends 129 px past left.
        float reachedEnd = left + (width - textWidth - 2 * mTextOffset) * mProgress / 100f;
        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - mBarHeight / 2, reachedEnd, centerY + mBarHeight / 2, mReachedPaint);
        }
        float textStart = reachedEnd + mTextOffset;
        // Subtracting half of descent plus ascent centers the text vertically on centerY.
        canvas.drawText(text, textStart, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        float unreachedStart = textStart + textWidth + mTextOffset;
        // At 100% the unreached part would start exactly at the right edge, so it is skipped.
        if (unreachedStart < left + width) {
            canvas.drawRect(unreachedStart, centerY - mBarHeight / 2, left + width, centerY + mBarHeight / 2, mUnreachedPaint);
        }
    }
}
