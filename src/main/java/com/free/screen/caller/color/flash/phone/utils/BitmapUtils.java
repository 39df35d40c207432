/*
 * Composes two bitmaps into one: the background is copied into a new ARGB_8888 bitmap of its own
 * size, and the foreground is drawn centred on top. Anti-aliasing and bitmap filtering are on.
 */
package com.free.screen.caller.color.flash.phone.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class BitmapUtils {

    /**
     * Draws foreground centred on background, in a new bitmap the size of background.
     */
    public static Bitmap combineBitmap(Bitmap foreground, Bitmap background) {
        // With no background the foreground is returned as is, which may itself be null, and no
        // new bitmap is made.
        if (background == null) return foreground;
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(background, 0, 0, paint);
        if (foreground != null) {
            // Offsets centre the foreground. A 60x40 foreground on a 100x100 background lands at
            // (20, 30). A foreground larger than the background gets negative offsets and is
            // cropped equally on both sides.
            canvas.drawBitmap(foreground, (background.getWidth() - foreground.getWidth()) / 2f,
                    (background.getHeight() - foreground.getHeight()) / 2f, paint);
        }
        return result;
    }
}
