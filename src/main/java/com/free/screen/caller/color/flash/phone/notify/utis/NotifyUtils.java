/*
 * Provides static helpers around notification access. It checks whether this package is an enabled
 * notification listener, opens the system listener settings, pulls title and content strings from
 * a notification's RemoteViews by reflection, fires a PendingIntent, and launches an app by
 * package name. Each helper that can throw catches its failure, logs or prints it and returns
 * normally.
 */
package com.free.screen.caller.color.flash.phone.notify.utis;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.RemoteViews;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class NotifyUtils {
    /**
     * whether the notification listener permission is granted
     */
    public static boolean isNotifyEnable(Context context) {
        // Always uses the settings-based check and does not consult notifyVersionAbove18.
        return isNotifyEnableAbove18(context);
    }

    /**
     * version judgment
     */
    public static boolean notifyVersionAbove18() {
        // API 18 is the first release with NotificationListenerService.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2);
    }

    /**
     * whether this package is among the enabled notification listeners
     */
    public static boolean isNotifyEnableAbove18(Context context) {
        String pkgName = context.getPackageName();
        // The secure setting holds flattened component names separated by colons.
        final String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            // Matches on package only, so any listener component of this app counts. For example,
            // "pkg.one/.L:pkg.two/.M" with package pkg.two returns true on the second entry.
            // Entries that do not parse are skipped, and an empty setting returns false.
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (cn.getPackageName().equals(pkgName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void startNotify(Context context, int requestCode) {
        try {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            // Inside an Activity the screen opens for a result with requestCode.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                // setFlags replaces NO_HISTORY with NEW_TASK here. NEW_TASK is needed to start an
                // activity from a non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Failures, such as the settings screen being unavailable, are only logged.
            NLDebugLogger.e("TAG", e.getMessage());
        }
    }

    @SuppressLint("NewApi")
    public static List<String> getNotification(Notification notification) {
        String title = "";
        String content = "";
        final List<String> list = new ArrayList<>();
        try {

            // The expanded view is preferred when present, and the standard content view is used
            // otherwise.
            RemoteViews views = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                views = notification.bigContentView;
            }
            if (views == null) {
                views = notification.contentView;
            }
            if (views != null) {
                // Reads the RemoteViews' private action list and keeps, in order, the value of
                // each ReflectionAction whose method is setText.
                final Field field = views.getClass().getDeclaredField("mActions");
                field.setAccessible(true);

                final Object object = field.get(views);
                if (object instanceof List<?>) {
                    final List<?> actions = (List<?>) object;
                    final List<String> texts = new ArrayList<>();
                    for (Object action : actions) {
                        if (action.getClass().getName().equals("android.widget.RemoteViews$ReflectionAction")) {
                            final Field methodNameField = action.getClass().getDeclaredField("methodName");
                            methodNameField.setAccessible(true);

                            final Object methodNameObject = methodNameField.get(action);
                            if (methodNameObject instanceof String) {
                                final String methodName = (String) methodNameObject;
                                if (methodName.equals("setText")) {
                                    final Field valueField = action.getClass().getDeclaredField("value");
                                    valueField.setAccessible(true);
                                    texts.add(valueField.get(action).toString());
                                }
                            }
                        }
                    }
                    // With two or more texts, the first is the title and the last is the content,
                    // so ["A", "B", "C"] gives title "A" and content "C". A single text becomes
                    // the title and leaves the content empty.
                    if (texts.size() > 1) {
                        title = texts.get(0);
                        content = texts.get(texts.size() - 1);
                    } else if (texts.size() > 0) {
                        title = texts.get(0);
                    }
                }
            }
        } catch (Exception e) {
            // Any reflection failure falls through with whatever title and content were set. The
            // method still returns a two-element list of title then content, which may be empty
            // strings.
            NLDebugLogger.i("TAG", "===========notification============>>>:" + e.getMessage());
        }

        list.add(title);
        list.add(content);
        return list;
    }

    public static void startPendingIntent(PendingIntent pi) {
        try {
            pi.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    public static void startPkgName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null for a package without a launcher activity, and
        // nothing is started then. NEW_TASK allows the start from a non-Activity context.
        if (null != intent) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
