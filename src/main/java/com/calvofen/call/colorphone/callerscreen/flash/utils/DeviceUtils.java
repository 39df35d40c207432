/*
 * Device helpers: a stable per-app device identifier, plus dial and SMS screens opened with the
 * number filled in. Both screens go through one shared launcher that adds the new-task flag and
 * swallows launch failures.
 */
package com.calvofen.call.colorphone.callerscreen.flash.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceUtils {

    /**
     * A UUID derived from ANDROID_ID, stable for this app on this device.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceUUID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            androidId = context.getPackageName();
        }
        // nameUUIDFromBytes hashes the bytes with MD5 into a version 3 UUID, so the same
        // ANDROID_ID always gives the same string. With the package-name fallback, every device
        // running this package gets the same value.
        return UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void phoneCall(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone == null ? "" : phone)));
        start(context, intent);
    }

    public static void phoneSms(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone == null ? "" : phone)));
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
