package com.free.screen.caller.color.flash.phone.unread.utils;

import android.app.Activity;
import android.content.Context;

import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.ui.guide.TransparentActivity;
import com.hello.launcher.notification.NotificationListener;

/**
 * Notification-listener access. START_STATUS is 1 while the user was sent to the access
 * settings and the screen that sent him there still waits for the grant.
 */
public class Utils {
    public static int START_STATUS = 0;

    public static boolean isNotificationListenerEnabled(Context context) {
        return NotificationListener.isNotificationListenerEnabled(context);
    }

    public static void checkNotificationPermission(Activity activity) {
        if (isNotificationListenerEnabled(activity)) {
            return;
        }
        START_STATUS = 1;
        NotificationListener.openNotificationListenSettings(activity);
        // The permission guide shows over the settings screen, like the ROM guide of type 15.
        IntentHelper.startTransparent(activity, TransparentActivity.TYPE_UNREAD_MESSAGES_PERMISSIONS);
    }
}
