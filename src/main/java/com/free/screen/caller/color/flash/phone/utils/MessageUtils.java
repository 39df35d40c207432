/*
 * Finds the package of the messaging app set as default. If com.android.messaging is installed it
 * is returned at once. Otherwise the code tries SENDTO intents for sms, smsto, mms and mmsto, then
 * a MAIN intent with the messaging category, and returns the first package resolved as a default,
 * or null.
 */
package com.free.screen.caller.color.flash.phone.utils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.hello.launcher.Utilities;

/**
 * 获取default message box
 */
public class MessageUtils {

    /**
     * Built once in the static block and reused for every lookup.
     */
    private static final Intent MESSAGE_INTENT = new Intent(Intent.ACTION_MAIN);
    static {
        MESSAGE_INTENT.addCategory(Intent.CATEGORY_APP_MESSAGING);
    }

    public static String getMessagePkg() {
        if (Utilities.isAppInstalled(MSG2)) {
            return MSG2;
        }

        String pkg = getMessagePkg(MESSAGE_URI0);
        if (!TextUtils.isEmpty(pkg)) {
            return pkg;
        }

        pkg = getMessagePkg(MESSAGE_URI1);
        if (!TextUtils.isEmpty(pkg)) {
            return pkg;
        }

        pkg = getMessagePkg(MESSAGE_URI2);
        if (!TextUtils.isEmpty(pkg)) {
            return pkg;
        }

        pkg = getMessagePkg(MESSAGE_URI3);
        if (!TextUtils.isEmpty(pkg)) {
            return pkg;
        }

        pkg = getMessagePkg(MESSAGE_INTENT);
        if (!TextUtils.isEmpty(pkg)) {
            return pkg;
        }
        return null;
    }

    private static final String URI0 = "sms:";
    private static final String URI1 = "smsto:";
    private static final String URI2 = "mms:";
    private static final String URI3 = "mmsto:";
    private static final String MSG2 = "com.android.messaging";

    /**
     * Static fields initialise in textual order when the class loads, so these are set before any
     * call to getMessagePkg can run.
     */
    private static final Uri MESSAGE_URI0 = Uri.parse(URI0);
    private static final Uri MESSAGE_URI1 = Uri.parse(URI1);
    private static final Uri MESSAGE_URI2 = Uri.parse(URI2);
    private static final Uri MESSAGE_URI3 = Uri.parse(URI3);

    private static String getMessagePkg(Uri uri) {
        return getMessagePkg(new Intent(Intent.ACTION_SENDTO, uri));
    }

    private static String getMessagePkg(Intent intent) {
        PackageManager pm = LauncherApplication.getContext().getPackageManager();
        // When several apps match and none is default, resolveActivity returns the system chooser
        // rather than an app. The chooser is not among the query results, so the loop leaves
        // defaultPkg null.
        ResolveInfo defaultResolve = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        String defaultPkg = null;
        if (defaultResolve != null) {
            // A resolved activity counts only if both its package and its class appear in the
            // matching list; e.g. a single installed SMS app resolves to itself and is returned.
            for (ResolveInfo info : pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                if (info.activityInfo.packageName.equals(defaultResolve.activityInfo.packageName)
                        && info.activityInfo.name.equals(defaultResolve.activityInfo.name)) {
                    defaultPkg = defaultResolve.activityInfo.packageName; //设置了默认
                }
            }
        }
        return defaultPkg;
    }

}
