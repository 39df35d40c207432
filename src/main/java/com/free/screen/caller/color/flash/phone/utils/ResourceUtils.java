/*
 * Wraps Android resource, asset, font and display-metric lookups so callers need no Context of
 * their own. Every call resolves through LauncherApplication.getContext(), so these methods work
 * only once that context is available. The density value feeds the dp/px conversions and the
 * screen-size checks. drawableToFile decodes a resource bitmap and writes it to disk as a JPEG.
 */
package com.free.screen.caller.color.flash.phone.utils;

import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.annotation.FontRes;
import androidx.core.content.res.ResourcesCompat;

import com.free.screen.caller.color.flash.phone.LauncherApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

public class ResourceUtils {
    public static String[] getStringArray(int id) {
        return getResources().getStringArray(id);
    }

    public static String resourceString(int resKey){
        return LauncherApplication.getContext().getString(resKey);
    }

    public static Resources getResources() {
        return LauncherApplication.getContext().getResources();
    }

    public static AssetManager getAssets() {
        return LauncherApplication.getContext().getAssets();
    }

    public static Typeface getTypeface(@FontRes int id) {
        return ResourcesCompat.getFont(LauncherApplication.getContext(), id);
    }

    public static Drawable getDrawable(int id) {
        return getResources().getDrawable(id);
    }

    public static float getDensity() {
        return getResources().getDisplayMetrics().density;
    }

    public static int getDensityDpi() {
        return getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Multiplies without rounding: density 2.75 and 16 dp give 44.0 px; dpToPX rounds this result.
     */
    public static float dp2PX(float dp) {
        return getDensity() * dp;
    }

    public static int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * True only for densities below 2.0, such as 1.5; a density of exactly 2.0 counts as not low
     * here but as low in isLowAndEqual720Screen.
     */
    public static boolean isLow720Screen() {
        return getDensity() < 2;
    }

    public static int getColor(int id) {
        return getResources().getColor(id);
    }

    public static ColorStateList getColorStateList(int id) {
        return getResources().getColorStateList(id);
    }

    /**
     * getDimensionPixelOffset truncates toward zero, so a dimension of 10.7 px comes back as 10.
     */
    public static int getDimen(int id) {
        return getResources().getDimensionPixelOffset(id);
    }

    public static boolean isLowAndEqual720Screen() {
        return getDensity() <= 2;
    }

    public static int dpToPX(float dp) {
        return Math.round(dp2PX(dp));
    }

    /**
     * Divides by density and rounds: 100 px at density 2.75 is 36.36, returned as 36.
     */
    public static int pxTodp(float px) {
        return Math.round(px / getDensity());
    }

    public static String resourceString(int resKey, Object... formatArgs) {
        return getResources().getString(resKey, formatArgs);
    }

    /**
     * The given string is itself the format pattern; no resource is looked up.
     */
    public static String resourceString(String resKey, Object... formatArgs) {
        return String.format(resKey, formatArgs);
    }

    /**
     * Loads the resource text without arguments, then formats it with the given locale, so numbers
     * follow that locale rather than the default one.
     */
    public static String resourceString(Locale locale, int resKey, Object... formatArgs) {
        return String.format(locale, ResourceUtils.resourceString(resKey), formatArgs);
    }

    /**
     * Creates the directory tree if needed and writes the bitmap as a JPEG at quality 100 to
     * filePath/fileName, replacing the content of any existing file. The File is returned whether
     * or not the write succeeded; exceptions inside the try are only printed.
     */
    public static File drawableToFile(int resource, String fileName, String filePath){
        // A null result, when the resource cannot be decoded as a bitmap, makes compress throw
        // inside the try and leaves an empty file behind.
        Bitmap bitmap = BitmapFactory.decodeResource(ResourceUtils.getResources(), resource);
        File dir = new File(filePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String path = filePath + "/" + fileName;
        File file = new File(path);
        try {
            file.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
}
