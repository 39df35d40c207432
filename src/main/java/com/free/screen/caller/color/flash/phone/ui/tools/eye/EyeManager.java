/*
 * Draws a full-screen, click-through tinted overlay as a screen filter and tracks whether it is
 * showing. startEye adds a single TextView to the WindowManager and stopEye removes it, with
 * isStart keeping the two in step; switchEye toggles between them. getColor maps a strength to a
 * warm ARGB tint, and getVirtualBarHeight stretches the overlay over the navigation bar.
 */
package com.free.screen.caller.color.flash.phone.ui.tools.eye;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;

import java.lang.reflect.Method;

public class EyeManager {

    private static EyeManager mInstance;

    private TextView mTv;
    private Context mContext;
    private boolean isStart;
    private WindowManager mWindowManager;

    /**
     * Not synchronized; the context from the first call is kept for the life of the instance and
     * later contexts are ignored.
     */
    public static EyeManager getInstance(Context context) {

        if (mInstance == null) {
            mInstance = new EyeManager(context);
        }
        return mInstance;
    }

    public EyeManager(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mTv = new TextView(mContext);
    }

    public void startEye() {

        // Without overlay permission nothing is drawn: a preference flag is set and
        // manageDrawOverlays is called, so startEye must run again after permission is granted.
        boolean canDraw = SettingsCompat.canDrawOverlays(mContext);
        if (!canDraw) {
            DevicePrefHelper.putFreezeOnceQuitAds(true);
            SettingsCompat.manageDrawOverlays(mContext);
        } else {

            // Prevents adding the same TextView to the window manager twice.
            if (isStart) return;
            isStart = true;

            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = getWindowType();
            // Not focusable or touchable, so input passes through to whatever lies beneath; the
            // layout flags let it extend past the normal screen bounds.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

            params.format = PixelFormat.TRANSLUCENT;

            Display display = mWindowManager.getDefaultDisplay();
            Point p = new Point();
            display.getRealSize(p);

            params.width = p.x;
            // Adds the navigation-bar height to the real screen height so the tint also covers
            // that bar.
            params.height = p.y + getVirtualBarHeight(mContext);
            // Fixed strength 30 gives ARGB(67, 128, 116, 37) through getColor.
            mTv.setBackgroundColor(getColor(30));
            mWindowManager.addView(mTv, params);
        }
    }

    private int getWindowType() {
        // TYPE_APPLICATION_OVERLAY is the overlay window type from Android O on; older versions
        // use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            return WindowManager.LayoutParams.TYPE_PHONE;
        }
    }

    public void stopEye() {
        if (!isStart) return;
        isStart = false;
        mWindowManager.removeView(mTv);
    }

    public void switchEye() {
        if (!isStart) {
            startEye();
        } else {
            stopEye();
        }
    }

    public boolean isEye() {
        return isStart;
    }

    @ColorInt
    public static int getColor(int value) {
        // Clamps to 10..80, then scales each channel by value/80 with truncating casts: 80 gives
        // alpha 180 and RGB(10, 10, 0), and 10 gives alpha 22 and RGB(176, 158, 52).
        value = value < 10 ? 10 : value;
        value = value > 80 ? 80 : value;
        float alphaMunber = 180f;
        float redNumber = 190f;
        float greenNumber = 170f;
        float blueNumber = 60f;
        float number = 80f;

        int alpha = (int) ((value / number) * alphaMunber);
        int red = (int) (200 - (value / number) * redNumber);
        int green = (int) (180 - (value / number) * greenNumber);
        int blue = (int) (60 - (value / number) * blueNumber);

        return Color.argb(alpha, red, green, blue);
    }

    public static int getVirtualBarHeight(Context context) {
        int vh = 0;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();

        // getRealMetrics is looked up by reflection; real height minus usable height is the bar
        // size, and any failure leaves 0.
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            vh = dm.heightPixels - display.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;
    }

    /**
     * Returns false unconditionally; ToolsService passes this value as the second notification
     * argument.
     */
    public boolean isCpu() {
        return false;
    }
}
