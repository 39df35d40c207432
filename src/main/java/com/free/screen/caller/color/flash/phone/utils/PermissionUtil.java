/*
 * Checks and requests runtime permissions and turns the result into a success or failure callback.
 * requestPermission records the request code in a static field. setOnRequestResult, called from
 * onRequestPermissionsResult, acts only when the result carries that same code, so only the latest
 * request is matched. The code, callback and grant count are static and shared by every caller in
 * the process. toAppSetting opens this app's system settings page.
 */
package com.free.screen.caller.color.flash.phone.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class PermissionUtil {

    //storage permissions
    public static final String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Replaced by every setOnRequestResult call, even one whose code does not match.
     */
    private static RequestPermissionCallback mCallback;
    //sensor permissions
    public static final String[] PERMISSIONS_SENSORS = {Manifest.permission.BODY_SENSORS};
    //microphone permissions
    public static final String[] PERMISSIONS_MICROPHONE = {Manifest.permission.RECORD_AUDIO};
    //camera permissions
    public static final String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA};
    //gps permission
    public static final String[] PERMISSIONS_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] PERMISSIONS_PHONE = {Manifest.permission.READ_CONTACTS};
    public static final String[] PERMISSIONS_SMS = {Manifest.permission.READ_SMS};
    public static final String[] PERMISSIONS_SMS_AND_PHONE = {Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS};
    //authorization code
    public static final int CODE_STORAGE = 0x1001;
    public static final int CODE_LOCATION = 0x1002;
    public static final int CODE_SMS = 0x1003;
    public static final int CODE_PHONE = 0x1004;
    public static final int CODE_SMS_PHONE = 0x1005;
    /**
     * Reset and recounted on each matching result; it stays public and keeps the last count.
     */
    public static int mGrantCount = 0;
    //增加的权限
    //contacts permissions
    public static final String[] PERMISSIONS_CONTACTS = {Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS};
    //calendar permissions
    public static final String[] PERMISSIONS_CALENDAR = {Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR};
    /**
     * The last request code passed to either requestPermission. A second request before the first
     * result overwrites it, so the first result is then ignored.
     */
    private static int mCode;

    /**
     * @fun check permissions
     **/
    public static boolean hasPermission(Context context, String permission) {
        // True only when the check returns PERMISSION_GRANTED for the given context.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @fun check permissions
     **/
    public static boolean hasPermission(Context context, String[] permissions) {
        // Only permissions[0] is checked; e.g. PERMISSIONS_LOCATION counts as granted when fine
        // location alone is granted. An empty array gives false through the length check.
        return !Utils.isEmptyArray(permissions) && permissions.length > 0 && hasPermission(context, permissions[0]);
    }

    /**
     * @fun get whether to refuse permission probability
     **/
    private static boolean isUserRefusePermission(Activity activity, String permission) {
        // True when the user denied the permission before without choosing not to be asked again,
        // so the system would still show its dialog.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * @fun apply Activity permissions
     **/
    public static void requestPermission(Activity activity, String[] permissions, int requestcode) {
        PermissionUtil.mCode = requestcode;
        // The framework delivers the result to the activity's onRequestPermissionsResult with this
        // code.
        ActivityCompat.requestPermissions(activity, permissions, PermissionUtil.mCode);
    }

    /**
     * @fun apply Fragment permissions
     **/
    public static void requestPermission(Fragment fragment, String[] permissions, int requestcode) {
        PermissionUtil.mCode = requestcode;
        // The result goes to the fragment's onRequestPermissionsResult rather than the activity's.
        fragment.requestPermissions(permissions, PermissionUtil.mCode);
    }

    /**
     * @fun apply for permission success callback interface
     **/
    public interface RequestPermissionCallback {
        //apply permission success
        void onSuccess();

        //apply for permission to fail
        void onFailed();
    }

    /**
     * @fun first call onRequestPermissionsResult
     **/
    public static void setOnRequestResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, RequestPermissionCallback callback) {
        PermissionUtil.mCallback = callback;
        // An empty grantResults, as when the request is interrupted, triggers no callback.
        if (requestCode == mCode && grantResults.length > 0) {
            mGrantCount = 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    // E.g. [GRANTED, DENIED] counts 1, which is not the length 2, so the result
                    // goes down the failure path.
                    mGrantCount++;
                }
            }
            // Success needs mGrantCount, counted afresh for this result, to equal this result's
            // length. onFailed fires only while the first permission still warrants
            // a rationale. After a denial with "don't ask again", no callback runs.
            if (mGrantCount > 0 && mGrantCount == grantResults.length) {
                //Allow
                PermissionUtil.mCallback.onSuccess();
            } else {
                //Reject/Cancel
                if ((permissions.length > 0 && isUserRefusePermission(activity, permissions[0]))) {
                    PermissionUtil.mCallback.onFailed();
                }
            }
        }
    }

    /**
     * @fun jump to system settings page
     **/
    private static void toAppSetting(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and up open the app's details page by package URI; older versions use the settings
        // app's explicit activity with the package as an extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        // NEW_TASK lets a non-Activity context start the settings screen.
        context.startActivity(intent);
    }
}
