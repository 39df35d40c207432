/*
 * Fills its bounds with a faint track and draws a white bar from the left edge, whose width
 * follows the progress.
 */
package com.free.screen.caller.color.flash.phone.ui.clean.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin horizontal progress line; progress runs from 0 to 100.
 */
public class LineProgress extends View {
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mProgress;

    public LineProgress(Context context) {
        this(context, null);
    }

    public LineProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ARGB white with alpha 0x33, a translucent form of the bar colour.
        mBgPaint.setColor(0x33FFFFFF);
        mPaint.setColor(Color.WHITE);
    }

    public void setProgress(float progress) {
        // Clamped, so 150 is stored as 100 and -5 as 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, mBgPaint);
        // Example: a width of 300 and progress 40 draw the bar from x 0 to 120.
        canvas.drawRect(0, 0, width * mProgress / 100f, height, mPaint);
    }
}
