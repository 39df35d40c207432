/*
 * Draws a particle as a bitmap centred on its position and scaled by the current scale. An
 * optional second bitmap replaces it once the particle is broken. Size queries always report the
 * unbroken bitmap, so hit tests keep that size.
 */
package com.free.screen.caller.color.flash.phone.confetti.confetto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

public class BitmapConfetto extends Confetto {
    private final Bitmap mBitmap;
    private Bitmap mBroken;
    private final RectF mRect = new RectF();

    public BitmapConfetto(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public void setBroken(Bitmap broken) {
        mBroken = broken;
    }

    @Override
    public int getWidth() {
        return mBitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return mBitmap.getHeight();
    }

    /**
     * A null source rect draws the whole bitmap into mRect. mRect is reused on every draw, so no
     * rectangle is allocated per frame.
     */
    @Override
    protected void drawInternal(Canvas canvas, float x, float y, float scale, boolean broken) {
        // Falls back to the normal bitmap when no broken bitmap was set, so breaking still draws
        // something.
        Bitmap bitmap = broken && mBroken != null ? mBroken : mBitmap;
        float w = bitmap.getWidth() * scale / 2f, h = bitmap.getHeight() * scale / 2f;
        mRect.set(x - w, y - h, x + w, y + h);
        canvas.drawBitmap(bitmap, null, mRect, mPaint);
    }
}
