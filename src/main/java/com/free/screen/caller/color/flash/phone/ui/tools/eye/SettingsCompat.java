/*
 * Checks and requests the draw-over-other-apps permission; below Android M it counts as granted
 * without asking.
 */
package com.free.screen.caller.color.flash.phone.ui.tools.eye;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Overlay (draw over other apps) permission.
 */
public class SettingsCompat {

    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static void manageDrawOverlays(Context context) {
        try {
            // The package: URI opens this app's own entry, NEW_TASK lets a non-activity context
            // start it, and any failure to start is only logged.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
