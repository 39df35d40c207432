/*
 * Renders any drawable into a square ARGB bitmap of the device profile's icon size. Non-square
 * sources are scaled to fit and centred. One static canvas and bounds rect are shared between
 * calls and guarded by a lock on the canvas.
 */
package com.hello.launcher.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.hello.launcher.LauncherAppState;

/**
 * Makes icon bitmaps of the launcher's icon size.
 */
public class LauncherIcons {
    private static final Rect sOldBounds = new Rect();
    private static final Canvas sCanvas = new Canvas();

    /**
     * Draws the icon centred in a square bitmap of the icon size, keeping its aspect ratio.
     */
    public static Bitmap createScaledBitmapWithoutShadow(Drawable icon, Context context, int iconAppTargetSdk) {
        return createIconBitmap(icon, context);
    }

    public static Bitmap createIconBitmap(Drawable icon, Context context) {
        int iconBitmapSize = LauncherAppState.getIDP(context).iconBitmapSize;
        // Each call uses sCanvas and sOldBounds, so the lock keeps callers on different threads
        // from drawing into each other's bitmap.
        synchronized (sCanvas) {
            int width = iconBitmapSize;
            int height = iconBitmapSize;
            if (icon instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                // A bitmap without a density would report its pixel size as its intrinsic size.
                // Giving it the display density makes the size below match the screen.
                if (bitmap != null && bitmap.getDensity() == Bitmap.DENSITY_NONE) {
                    bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
                }
            }
            int sourceWidth = icon.getIntrinsicWidth();
            int sourceHeight = icon.getIntrinsicHeight();
            // A missing intrinsic size (zero or below) or a square source fills the whole bitmap.
            if (sourceWidth > 0 && sourceHeight > 0) {
                final float ratio = (float) sourceWidth / sourceHeight;
                if (sourceWidth > sourceHeight) {
                    // For example, a 200x100 source in a 192 px bitmap has ratio 2, so it is drawn
                    // 192x96, at left 0 and top 48.
                    height = (int) (width / ratio);
                } else if (sourceHeight > sourceWidth) {
                    width = (int) (height * ratio);
                }
            }
            final Bitmap bitmap = Bitmap.createBitmap(iconBitmapSize, iconBitmapSize, Bitmap.Config.ARGB_8888);
            final Canvas canvas = sCanvas;
            canvas.setBitmap(bitmap);
            final int left = (iconBitmapSize - width) / 2;
            final int top = (iconBitmapSize - height) / 2;
            // The drawable's bounds are saved and restored, so the caller's drawable keeps its own
            // layout.
            sOldBounds.set(icon.getBounds());
            icon.setBounds(left, top, left + width, top + height);
            icon.draw(canvas);
            icon.setBounds(sOldBounds);
            // Detaching the result from the shared canvas leaves the canvas holding no bitmap
            // between calls.
            canvas.setBitmap(null);
            return bitmap;
        }
    }
}
