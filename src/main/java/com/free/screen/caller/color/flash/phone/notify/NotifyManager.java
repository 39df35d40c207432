/*
 * Routes notification clicks through a static map from notification id to PendingIntent.
 * updatePendingIntent fills the map, and clickNotify fires and removes the stored intent or, when
 * none is stored, opens the app by its package name. The other calls pass straight through to
 * NotifyUtils.
 */
package com.free.screen.caller.color.flash.phone.notify;

import android.app.PendingIntent;
import android.content.Context;
import android.util.SparseArray;

import com.free.screen.caller.color.flash.phone.notify.utis.NotifyUtils;

public class NotifyManager {
    private static SparseArray<PendingIntent> mPendingAllList;

    static {
        mPendingAllList = new SparseArray<>();
    }

    public static boolean isNotifyEnable(Context context) {
        return NotifyUtils.isNotifyEnableAbove18(context);
    }

    public static boolean notifyVersionAbove18() {
        return NotifyUtils.notifyVersionAbove18();
    }

    public static void startNotify(Context context, int notifyId) {
        // NotifyUtils.startNotify runs only while notification access is reported as off.
        if (!isNotifyEnable(context)) {
            NotifyUtils.startNotify(context, notifyId);
        }
    }

    public static void clickNotify(Context context, int notifyId, String pkgName) {
        PendingIntent pendingIntent = mPendingAllList.get(notifyId);
        if (pendingIntent != null) {
            NotifyUtils.startPendingIntent(pendingIntent);
            // Removed after firing, so a second click on the same id falls back to launching the
            // package.
            mPendingAllList.remove(notifyId);
        } else {
            NotifyUtils.startPkgName(context, pkgName);
        }
    }

    public static void updatePendingIntent(int notifyId, PendingIntent pendingIntent) {
        // append also replaces an existing entry with the same id.
        mPendingAllList.append(notifyId, pendingIntent);
    }

}
