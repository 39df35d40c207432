/*
 * Sets the status bar colour of an activity's window in one of two modes, picked by the change
 * flag.
 */
package com.calvofen.call.colorphone.callerscreen.flash.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;

public class StatusBarUtils {

    /**
     * change true colours the status bar with dark icons; false lays the content under a
     * transparent-looking bar of that colour.
     */
    public static void changeStatusBarColor(Activity activity, boolean change, @ColorRes int statusBarColor) {
        Window window = activity.getWindow();
        if (!change) {
            // These flags let the layout extend under the status bar while keeping its insets
            // stable.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // setSystemUiVisibility replaces the whole flag set, so this also clears the
                // layout flags set by the other branch. Below M the icons stay light.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        window.setStatusBarColor(activity.getResources().getColor(statusBarColor));
    }
}
