/*
 * Places a home-screen shortcut that launches a given activity with new-task and
 * exclude-from-recents flags. Below Android 8.0 it broadcasts the legacy install-shortcut intent.
 * From 8.0 on, it requests a pinned shortcut through ShortcutManager, but only when the caller
 * passes requestAndAllow.
 */
package com.free.screen.caller.color.flash.phone;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.util.Log;

public class ShortcutHelper {

    private static final int RC_CREATE_SHORTCUT = 100;

    public static void addShortcut(Activity activity, String name, int iconRes, String wrapperActivityPackage, String wrapperActivityName, boolean requestAndAllow) {
        Intent shortcutIntent = new Intent();
        shortcutIntent.setComponent(new ComponentName(wrapperActivityPackage, wrapperActivityName));
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // The "duplicate" extra set to false asks the launcher not to add a second copy of an
        // existing shortcut. On 8.0 and later with requestAndAllow false, nothing is done.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent addShortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            addShortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            addShortcut.putExtra("duplicate", false);
            addShortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, iconRes));
            addShortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            activity.sendBroadcast(addShortcut);
        } else if (requestAndAllow) {
            addShortcutForO(activity, shortcutIntent, name, iconRes);
        }
    }

    /**
     * On Android 8.0 and later, requests a pinned shortcut through ShortcutManager.
     */
    public static void addShortcutForO(Activity activity, Intent shortCutIntent, String name, int iconRes) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        ShortcutManager shortcutManager = (ShortcutManager) activity.getSystemService(Context.SHORTCUT_SERVICE);
        if (shortcutManager == null) {
            Log.e("MainActivity", "Create shortcut failed");
            return;
        }

        // This changes the intent passed in by the caller; the shortcut needs an action set.
        shortCutIntent.setAction(Intent.ACTION_VIEW);
        // The shortcut id is the name itself, so two requests with the same name use the same id.
        ShortcutInfo.Builder builder = new ShortcutInfo.Builder(activity, name);
        ShortcutInfo shortcutShare = builder
                .setShortLabel(name)
                .setIcon(Icon.createWithResource(activity, iconRes))
                .setIntent(shortCutIntent)
                .setLongLabel(name)
                .build();

        // The system sends this callback once the pin succeeds, and it launches the same activity
        // intent. Request code 100 with FLAG_UPDATE_CURRENT makes repeated requests reuse and
        // refresh one PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, RC_CREATE_SHORTCUT, shortCutIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        IntentSender callBackIntent = pendingIntent.getIntentSender();
        shortcutManager.requestPinShortcut(shortcutShare, callBackIntent);
    }
}
