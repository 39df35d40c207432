package com.free.screen.caller.color.flash.phone.unread.utils;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Runtime permissions of the unread badges: messages (READ_SMS) and calls (READ_CONTACTS, the
 * permission the call rows check).
 */
public class PermissionUtils {

    public static final int REQUEST_CODE_UNREAD = 0x2001;
    public static final String[] PERMISSIONS_SMS_AND_CALL = {Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS};

    public static void checkRuntimePermission(Activity activity, String... permissions) {
        if (activity == null) {
            return;
        }
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE_UNREAD);
    }
}
