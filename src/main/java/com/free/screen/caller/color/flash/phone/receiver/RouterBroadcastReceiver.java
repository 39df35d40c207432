package com.free.screen.caller.color.flash.phone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.ui.guide.LauncherFloatGuideActivity;
import com.free.screen.caller.color.flash.phone.ui.guide.ScreenUseDialog;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.LauncherUtils;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.NotificationUtils;
import com.hello.launcher.Launcher;

/**
 * Click target of the notifications that carry no screen of their own (NotificationUtils
 * showLauncherFloatNotification and showScreenUseNotify). It closes the notification shade, then:
 * while the set-default guide notification is showing, opens the guide screen; otherwise opens the
 * launcher with the screen-use dialog. It is a manifest receiver and is also registered at run
 * time for {@link #ACTION_ROUTER} by KeepService.
 */
public class RouterBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_ROUTER = "com.free.screen.caller.color.flash.phone.ACTION_ROUTER";

    private static RouterBroadcastReceiver sInstance;
    private boolean mRegisted = false;

    public static synchronized RouterBroadcastReceiver getInstance() {
        if (sInstance == null) {
            sInstance = new RouterBroadcastReceiver();
        }
        return sInstance;
    }

    public synchronized void register(Context context) {
        if (!mRegisted) {
            context.getApplicationContext().registerReceiver(this, new IntentFilter(ACTION_ROUTER));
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
        try {
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        } catch (Exception e) {
            DebugLogger.e(e);
        }
        if (LauncherUtils.NOTIFIY_SHOWING) {
            NotificationUtils.cancelNotification(context, NotificationUtils.NOTIFY_ID_LAUNCHER_FLOAT_GUIDE);
            Intent guide = new Intent(context, LauncherFloatGuideActivity.class);
            guide.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(guide);
        } else {
            context.startActivity(IntentHelper.getColorCallLauncherIntent(context, -1, -1));
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                Launcher launcher = Launcher.getLauncher(context);
                if (launcher != null && !launcher.isFinishing() && launcher.isShowing()) {
                    ScreenUseDialog.create(launcher.getSupportFragmentManager()).show();
                }
            }, 500);
        }
    }
}
