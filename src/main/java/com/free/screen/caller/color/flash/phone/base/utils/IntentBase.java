/*
 * Static launch helpers that build an explicit Intent for a target activity, let an optional
 * IntentWrapper add extras, flags or data, and then start it. The Activity-based paths choose
 * startActivity or startActivityForResult from the request code or Bundle, while the Context path
 * always calls startActivity. The try-wrapped starters catch any Throwable and log it instead of
 * propagating it. A separate helper sends a prepared intent through a PendingIntent and falls back
 * to a direct start if that PendingIntent was canceled.
 */
package com.free.screen.caller.color.flash.phone.base.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.Utils;

public class IntentBase {

    /**
     * Callback that receives the newly built Intent just before launch, so callers can add extras,
     * flags or data without building the intent themselves.
     */
    public interface IntentWrapper {

        void setIntent(Intent intent);
    }

    protected static void startActivityWithWrapper(Activity self, Class<?> clz,
                                                   @Nullable IntentWrapper wrapper) {
        startActivityWithRequestCode(self, clz, wrapper, 0);
    }

    public static void startActivity(Activity self, Class<?> clz) {
        startActivityWithRequestCode(self, clz, null, 0);
    }

    public static void startActivity(Context self, Class<?> clz) {
        // Unlike the other starters, this overload has no try/catch and no wrapper, so a launch
        // failure propagates to the caller.
        self.startActivity(new Intent(self, clz));
    }

    public static void startActivity(Activity self, Class<?> clz, int requestCode) {
        startActivityWithRequestCode(self, clz, null, requestCode);
    }

    public static void startActivity(Activity self, Class<?> clz, @Nullable Bundle b) {
        startActivityWithBundle(self, clz, null, b);
    }

    // a request code of 0 starts the activity without waiting for a result
    protected static void startActivityWithRequestCode(Activity self, Class<?> clz,
                                                       @Nullable IntentWrapper wrapper, int requestCode) {
        // Any Throwable, such as a missing activity, is logged and dropped here, so the caller
        // never learns that the launch failed.
        try {
            Intent i = new Intent(self, clz);
            // The wrapper runs after the target component is set and before launch, so it can
            // still replace flags or set data on the intent.
            if (Utils.ensureNotNull(wrapper)) {
                wrapper.setIntent(i);
            }
            if (requestCode == 0) {
                self.startActivity(i);
            } else {
                self.startActivityForResult(i, requestCode);
            }

        } catch (Throwable throwable) {
            DebugLogger.e(throwable);
        }
    }

    /**
     * Always uses request code 0 with startActivityForResult. The Bundle goes in as activity
     * launch options, not as intent extras, and a null Bundle uses the two-argument overload.
     */
    protected static void startActivityWithBundle(Activity self, Class<?> clz,
                                                  @Nullable IntentWrapper wrapper, @Nullable Bundle b) {
        try {
            Intent i = new Intent(self, clz);
            if (Utils.ensureNotNull(wrapper)) {
                wrapper.setIntent(i);
            }
            if (b != null) {
                self.startActivityForResult(i, 0, b);
            } else {
                self.startActivityForResult(i, 0);
            }

        } catch (Throwable throwable) {
            DebugLogger.e(throwable);
        }
    }

    protected static void startActivityFromContext(Context self, Class<?> clz,
                                                   @Nullable IntentWrapper wrapper) {
        try {
            Intent i = new Intent(self, clz);
            if (Utils.ensureNotNull(wrapper)) {
              wrapper.setIntent(i);
            }
            self.startActivity(i);
        } catch (Throwable throwable) {
            DebugLogger.e(throwable);
        }
    }

    //在后台开启Activity
    public static void startActivityBackground(Context context, Intent intent) {
        if (context == null) {
            return;
        }

        // Request code 0 with FLAG_UPDATE_CURRENT means that an existing PendingIntent whose
        // intent matches this one keeps its identity but has its extras replaced by those of this
        // intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);


        try {
            pendingIntent.send();


        } catch (PendingIntent.CanceledException e) {
            // Fallback when the PendingIntent was canceled: the same intent is started directly
            // from the context, and this call is not guarded by a try/catch.
            context.startActivity(intent);
        }
    }

}
