/*
 * Collects static null, zero and emptiness checks, click-debounce helpers, a comparison of two
 * AppInfo lists, and loaders that read a bitmap from assets and can center-crop it to a target
 * size. The debounce state lives in two static timestamps shared by every caller in the process.
 * The sized bitmap loader builds on the plain one.
 */
package com.free.screen.caller.color.flash.phone.utils;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.hello.launcher.AppInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Utils {

    private static final int MIN_CLICK_DELAY_TIME = 400;

    private static final int MIN_CLICK_DELAY_TIME_LONG = 1000;

    /**
     * Holds the time of the last click that isFastClick accepted, in epoch milliseconds; it is
     * shared process-wide, not kept per view.
     */
    private static long lastClickTime;

    private static long lastClickLongTime;

    public static boolean isZero(int value) {
        return value == 0;
    }

    public static boolean isZeroLong(long value) {
        return value == 0L;
    }

    public static boolean isZeroDouble(double value) {
        return value == 0.0d;
    }

    public static boolean isZeroFloat(float value) {
        return value == 0.0f;
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static boolean isEmptyArray(Object[] objArray) {
        return isNull(objArray) || isZero(objArray.length);
    }

    public static boolean isEmptyArray(boolean[] objArray) {
        return isNull(objArray) || isZero(objArray.length);
    }

    public static boolean isEmptyMap(Map map) {
        return isNull(map) || isZero(map.size());
    }

    public static boolean isEmptyCollection(Collection collection) {
        return isNull(collection) || isZero(collection.size());
    }

    public static boolean isNotEmptyCollection(Collection collection) {
        return !isNull(collection) && !isZero(collection.size());
    }

    /**
     * Returns true at the first null argument and false when called with no arguments;
     * ensureNotNull below gives the opposite answer, true for no arguments.
     */
    public static boolean isNullObjects(Object... objects) {
        for (Object obj : objects) {
            if (isNull(obj)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNotNull(Object obj) {
        return !isNull(obj);
    }

    /**
     * Trims before checking, so a string such as "   " counts as empty.
     */
    public static boolean isEmptyString(String str) {
        if (isNull(str)) {
            return true;
        }
        if (isZero(str.trim().length())) {
            return true;
        }
        return false;
    }


    public static boolean ensureNotNull(Object... objects) {
        for (Object obj :
                objects) {
            if (isNull(obj)) {
                return false;
            }
        }
        return true;
    }


    public static boolean isNotEmptyString(String str) {
        return !isEmptyString(str);
    }

    public static boolean isEmptyByte(byte[] bytes) {
        return isNull(bytes) || isZero(bytes.length);
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Returns true when less than 400 ms have passed since the last accepted click. Only accepted
     * clicks update lastClickTime: with the last acceptance at 1000 ms, clicks at 1300 and 1350
     * are both fast and a click at 1400 is accepted. A clock reading equal to or earlier than the
     * stored time is accepted and resets it.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClick = System.currentTimeMillis();
        if (lastClickTime < currentClick) {
            long delay = currentClick - lastClickTime;
            if (delay >= MIN_CLICK_DELAY_TIME) {
                flag = false;
                lastClickTime = currentClick;
            }
        } else {
            flag = false;
            lastClickTime = currentClick;
        }

        return flag;
    }


    /**
     * Applies the same idea with a 1000 ms window: after an acceptance at 5000 ms, a click at 5900
     * is fast, and a click at 6000 is accepted and stored.
     */
    public static boolean isLongFastClick() {
        boolean flag = true;
        long currentClick = System.currentTimeMillis();
        long delay = currentClick - lastClickLongTime;
        if (delay < MIN_CLICK_DELAY_TIME_LONG) {
            flag = true;
        } else {
            flag = false;
            lastClickLongTime = currentClick;
        }
        return flag;
    }


    public static boolean isEquals(Object first, Object second) {
        return first != null && second != null && first.equals(second);
    }

    public static String getStringNotNull(String str) {
        if (isNull(str)) {
            return "";
        }
        return str;
    }

    public static boolean equalApps(List<AppInfo> leftApps, List<AppInfo> rightApps) {
        // Two null lists count as equal, and exactly one null list counts as unequal. Otherwise
        // the sizes must match; copies are then sorted by trimmed, lower-cased title, with a null
        // title sorting as empty, so that order does not matter. The copies are then compared
        // element by element with AppInfo.equals. The caller's lists are never reordered.
        if (leftApps != null || rightApps != null) {
            if (leftApps != null || rightApps == null) {
                if (leftApps == null || rightApps != null) {
                    if (leftApps.size() == rightApps.size()) {
                        List<AppInfo> lhs = new ArrayList<AppInfo>(leftApps);
                        List<AppInfo> rhs = new ArrayList<AppInfo>(rightApps);
                        Collections.sort(lhs, (info, info1) -> {
                            String leftTitle = info.title == null ? "" : ((String) info.title).trim().toLowerCase();
                            String rightTitle = info1.title == null ? "" : ((String) info1.title).trim().toLowerCase();
                            return leftTitle.compareTo(rightTitle);
                        });
                        Collections.sort(rhs, (info, info1) -> {
                            String leftTitle = info.title == null ? "" : ((String) info.title).trim().toLowerCase();
                            String rightTitle = info1.title == null ? "" : ((String) info1.title).trim().toLowerCase();
                            return leftTitle.compareTo(rightTitle);
                        });
                        return lhs.equals(rhs);
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public static float getDimensRes(int id) {
        return LauncherApplication.getContext().getResources().getDimension(id);
    }

    /**
     * 读取assets底下的bitmap
     */
    public static Bitmap getAssertBitmap(String fileName) {
        // Returns null when the asset cannot be opened or decoded; the finally block closes the
        // stream in either case.
        AssetManager manager = LauncherApplication.getContext().getResources().getAssets();
        InputStream is = null;
        Bitmap image = null;
        try {
            is = manager.open(fileName);
            image = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return image;
    }

    public static Bitmap getAssertBitmap(String fileName,int width,int height){
        Bitmap image = getAssertBitmap(fileName);
        if (image == null) {
            return null;
        }

        float originalWidth = image.getWidth();
        float originalHeight = image.getHeight();

        // Dividing by the smaller ratio scales the image so that it covers the target in both
        // directions, and the overflow is then cut evenly from the longer side. Example: 400x300
        // into 200x200 gives ws 2, hs 1.5, scale 1.5, a 266x200 scaled bitmap and offsetX 33.
        float ws = originalWidth / (float) width;
        float hs = originalHeight / (float) height;
        float scale = Math.min(ws, hs);

        int scaledW = (int) (originalWidth / scale);
        int scaledH = (int) (originalHeight / scale);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(image, scaledW, scaledH, false);
        // hs < ws means the width overflows, so the crop is horizontal; otherwise the height
        // overflows or both sides fit exactly, in which case offsetY is 0.
        if (hs < ws) {
            int offsetX = (scaledBitmap.getWidth() - width) / 2;
            return Bitmap.createBitmap(scaledBitmap, offsetX, 0, width, height);
        } else {
            int offsetY = (scaledBitmap.getHeight() - height) / 2;
            return Bitmap.createBitmap(scaledBitmap, 0, offsetY, width, height);
        }
    }
}
