/*
 * Checks the usage-stats app op for this app's uid and package. Only MODE_ALLOWED counts, so a
 * default or ignored mode reports false, as does a missing AppOpsManager.
 */
package com.android.applocker.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

public class MIUIHelperUtils {

    /**
     * 是否已开启"有权查看使用情况的应用"权限
     */
    public static boolean getAccessPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }
}
