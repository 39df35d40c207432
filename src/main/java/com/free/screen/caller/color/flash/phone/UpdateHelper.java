/*
 * Decides which update prompt to show from the stored update config. A forced version check runs
 * on every call. The latest-version check runs only when the last recorded check was on another
 * day. A missing config falls back to posting the update-dialog bus event.
 */
package com.free.screen.caller.color.flash.phone;

import android.content.Context;

import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.model.update.UpdateModel;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.utils.DateUtil;

public final class UpdateHelper {

    private UpdateHelper() {
    }

    public static void checkUpdate(Context context) {
        if (context == null) {
            return;
        }

        UpdateModel updateConfig = DevicePrefHelper.getUpdateConfig();
        if (updateConfig == null) {
            BusUtils.post("EVENT_UPDATE_CHECK_SHOW_DIALOG");
            return;
        }

        // This check comes before the daily check, so a forced version above 14 opens the
        // transparent screen with code 16 on every call.
        if (updateConfig.getForceVersion() > 14) {
            IntentHelper.startTransparent(context, 16);
            return;
        }

        // On the same day as the last recorded check, nothing happens; this method only reads that
        // time and never writes it.
        if (!DateUtil.isSameDay(System.currentTimeMillis(),
                DevicePrefHelper.getLastCheckUpdateTime())) {
            if (updateConfig.getLatestVersion() > 14) {
                IntentHelper.startTransparent(context, 3);
            } else {
                BusUtils.post("EVENT_UPDATE_CHECK_SHOW_DIALOG");
            }
        }
    }
}
