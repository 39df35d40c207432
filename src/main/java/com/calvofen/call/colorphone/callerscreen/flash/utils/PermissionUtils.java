/*
 * Checks and requests what the caller screen needs. isNeedPermission decides whether any of the
 * three grants is missing, and checkShowPermissionDialog shows the guide only then. Each of the
 * three check methods starts one request: the runtime dialog, the notification listener settings
 * screen or the overlay settings screen. Every request returns its answer through the calling
 * activity's result callbacks, so that activity must handle them.
 */
package com.calvofen.call.colorphone.callerscreen.flash.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.calvofen.call.colorphone.callerscreen.flash.data.constants.IntentConstants;
import com.calvofen.call.colorphone.callerscreen.flash.helper.SettingsCompat;
import com.calvofen.call.colorphone.callerscreen.flash.ui.permission.PermissionGuideDialog;
import com.smart.colorphone.R;

import phonecall.service.PhoneCallNotificationService;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The caller screen needs the runtime group below, notification listener access and the overlay
 * permission. Runtime results come back on request code 123, the settings screens on
 * REQUEST_CODE_PER_NOTIFY (2) and REQUEST_CODE_PER_FLOAT (1).
 */
public class PermissionUtils {

    public static final int REQUEST_CODE_RUNTIME = 123;

    public static final String[] STORAGE_AND_CONTACTS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG};

    public static boolean isNeedPermission(Context context) {
        // True as soon as one thing is missing: any of the five runtime permissions, notification
        // listener access or the overlay grant.
        return !EasyPermissions.hasPermissions(context, STORAGE_AND_CONTACTS)
                || !PhoneCallNotificationService.isNotificationListenerEnabled(context)
                || !SettingsCompat.canDrawOverlays(context);
    }

    /**
     * Shows the checklist dialog when something is missing; returns it, or null when nothing is.
     */
    public static PermissionGuideDialog checkShowPermissionDialog(FragmentActivity activity) {
        if (!isNeedPermission(activity)) {
            return null;
        }
        return new PermissionGuideDialog().create(activity.getSupportFragmentManager()).show();
    }

    public static void checkRuntimePermission(Activity activity) {
        if (activity == null) {
            return;
        }
        // EasyPermissions shows the rationale text when the system asks for one and sends the
        // outcome to the activity's permission result callback.
        EasyPermissions.requestPermissions(activity,
                activity.getString(R.string.colorphone_permission_rationale),
                REQUEST_CODE_RUNTIME, STORAGE_AND_CONTACTS);
    }

    public static void checkNotificationPermission(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            // The catch keeps a device without this settings screen from crashing; the user then
            // gets no screen and the activity gets no result.
            activity.startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS),
                    IntentConstants.REQUEST_CODE_PER_NOTIFY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void checkDrawOverPermission(Activity activity) {
        // Before Android M the overlay permission is granted at install, so there is nothing to
        // ask for.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        try {
            // The package URI opens this app's own entry in the overlay list instead of the whole
            // list.
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())), IntentConstants.REQUEST_CODE_PER_FLOAT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
