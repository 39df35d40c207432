/*
 * Draws a bitmap inside the padded area, shrunk to fit but never enlarged, and centred.
 * getBitmapBounds exposes the same rectangle, so a drag can start from where the preview appears.
 */
package com.hello.launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a widget preview scaled down to fit and centred.
 */
public class WidgetImageView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF mDstRectF = new RectF();
    private Bitmap mBitmap;

    public WidgetImageView(Context context) {
        this(context, null);
    }

    public WidgetImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WidgetImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        invalidate();
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null) {
            updateDstRectF();
            canvas.drawBitmap(mBitmap, null, mDstRectF, mPaint);
        }
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false lets the view fade with alpha without an offscreen layer, since it draws
        // a single bitmap.
        return false;
    }

    private void updateDstRectF() {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The smaller of the two ratios keeps the aspect ratio, and capping at 1 stops small
        // bitmaps from being stretched. For a 400×200 area and an 800×200 bitmap the scale is 0.5,
        // drawn as 400×100 with 50 px above and below.
        float scale = Math.min(1, Math.min(width / mBitmap.getWidth(), height / mBitmap.getHeight()));
        float w = mBitmap.getWidth() * scale;
        float h = mBitmap.getHeight() * scale;
        float left = getPaddingLeft() + (width - w) / 2;
        float top = getPaddingTop() + (height - h) / 2;
        mDstRectF.set(left, top, left + w, top + h);
    }

    /**
     * Where the preview is drawn, in this view's coordinates.
     */
    public Rect getBitmapBounds() {
        // Requires a bitmap to be set, since updateDstRectF divides by its size.
        updateDstRectF();
        Rect rect = new Rect();
        mDstRectF.round(rect);
        return rect;
    }
}
