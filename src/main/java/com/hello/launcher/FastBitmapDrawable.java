/*
 * Stretches one bitmap to its bounds with filtering and antialiasing, and can grey itself out by
 * swapping a zero-saturation colour filter onto its paint. A null bitmap gives zero bounds and
 * zero size and draws nothing.
 */
package com.hello.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws an icon bitmap scaled to its bounds, optionally greyed out.
 */
public class FastBitmapDrawable extends Drawable {
    protected final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Bitmap mBitmap;
    private boolean mIsDisabled;
    private int mAlpha = 255;

    public FastBitmapDrawable(Bitmap b) {
        mBitmap = b;
        // Bounds start at the bitmap's own size, so it draws at natural size until a caller
        // resizes it.
        setBounds(0, 0, b == null ? 0 : b.getWidth(), b == null ? 0 : b.getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        if (mBitmap == null) return;
        Rect bounds = getBounds();
        // A null source rect takes the whole bitmap, scaled to fill the bounds.
        canvas.drawBitmap(mBitmap, null, bounds, mPaint);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // The alpha is kept in a field because getAlpha has to report it; the paint applies it
        // when drawing.
        mAlpha = alpha;
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return mAlpha;
    }

    @Override
    public int getIntrinsicWidth() {
        return mBitmap == null ? 0 : mBitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap == null ? 0 : mBitmap.getHeight();
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public boolean isDisabled() {
        return mIsDisabled;
    }

    /**
     * A disabled icon, e.g. of an app still being installed, is drawn in grey.
     */
    public void setIsDisabled(boolean isDisabled) {
        // A call with the current value does nothing, so no filter is rebuilt and no redraw is
        // asked for.
        if (mIsDisabled != isDisabled) {
            mIsDisabled = isDisabled;
            if (isDisabled) {
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                mPaint.setColorFilter(new ColorMatrixColorFilter(matrix));
            } else {
                mPaint.setColorFilter(null);
            }
            invalidateSelf();
        }
    }
}
