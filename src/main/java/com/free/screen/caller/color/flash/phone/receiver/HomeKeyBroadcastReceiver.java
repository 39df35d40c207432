/*
 * HomeKeyBroadcastReceiver is a singleton receiver that is registered at most once, on the
 * application context; register and unRegister are idempotent because of mRegisted. onReceive
 * reads the reason extra of ACTION_CLOSE_SYSTEM_DIALOGS and posts a matching event on the event
 * bus. Any other reason, or no reason at all, posts nothing.
 */
package com.free.screen.caller.color.flash.phone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.HomeKeyEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.RecentKeyEvent;

/**
 * Posts a {@link HomeKeyEvent} when the home key is pressed and a {@link RecentKeyEvent} for the
 * recent-apps key, read from the reason of ACTION_CLOSE_SYSTEM_DIALOGS.
 */
public class HomeKeyBroadcastReceiver extends BroadcastReceiver {

    /**
     * This is the extra key, and the two values below are the reasons the system attaches to
     * ACTION_CLOSE_SYSTEM_DIALOGS for the home key and the recent-apps key.
     */
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    private static HomeKeyBroadcastReceiver sInstance;
    private boolean mRegisted = false;

    public static synchronized HomeKeyBroadcastReceiver getInstance() {
        if (sInstance == null) {
            sInstance = new HomeKeyBroadcastReceiver();
        }
        return sInstance;
    }

    /**
     * Registering on the application context lets the registration outlive any Activity;
     * unRegister uses the same context, so it removes this same registration.
     */
    public synchronized void register(Context context) {
        if (!mRegisted) {
            context.getApplicationContext().registerReceiver(this, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            mRegisted = true;
        }
    }

    public synchronized void unRegister(Context context) {
        if (mRegisted) {
            context.getApplicationContext().unregisterReceiver(this);
            mRegisted = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
        // The constant is compared against reason, so a missing extra (null) simply matches
        // neither branch.
        if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
            BusUtils.post(new HomeKeyEvent());
        } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
            BusUtils.post(new RecentKeyEvent());
        }
    }
}
