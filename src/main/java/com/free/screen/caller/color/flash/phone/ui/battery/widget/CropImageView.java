/*
 * Draws one edge of a scaled bitmap: setImage decodes a resource and scales it to the given size,
 * and onDraw copies a view-sized window from the right edge or the bottom edge of that bitmap onto
 * the whole view. The edge comes from the first attribute of the CropImageView styleable and
 * defaults to the bottom.
 */
package com.free.screen.caller.color.flash.phone.ui.battery.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.hello.launcher.R;

public class CropImageView extends View {

    private Bitmap mBitmap;
    private Paint mPaint;

    /**
     * 0 takes the bottom strip and 1 the right strip; with any other value onDraw draws nothing.
     */
    private int mGravity = 0;
    private static final int CROP_GRAVITY_BOTTOM = 0;
    private static final int CROP_GRAVITY_END = 1;
    public static final int INVALID_INT = -1;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CropImageView);
        mGravity = arr.getInt(0, CROP_GRAVITY_BOTTOM);
        arr.recycle();
    }

    /**
     * A width or height that is not positive leaves the previous bitmap in place, and nothing here
     * requests a redraw.
     */
    public void setImage(int resId, int width, int height) {
        Bitmap src = BitmapFactory.decodeResource(getResources(), resId);

        if (width <= 0 || height <= 0) return;
        mBitmap = Bitmap.createScaledBitmap(src, width, height, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) return;
        canvas.save();
        Rect src = null;
        // E.g. END with a 300×100 bitmap in a 120×100 view copies x 180..300; BOTTOM with a
        // 100×300 bitmap in a 100×80 view copies y 220..300.
        if (mGravity == CROP_GRAVITY_END) {
            src = new Rect(mBitmap.getWidth() - getWidth(), 0, mBitmap.getWidth(), getHeight());
        } else if (mGravity == CROP_GRAVITY_BOTTOM) {
            src = new Rect(0, mBitmap.getHeight() - getHeight(), getWidth(), mBitmap.getHeight());
        }

        if (src != null) {
            Rect dest = new Rect(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(mBitmap, src, dest, mPaint);
            canvas.restore();
        }
    }
}
