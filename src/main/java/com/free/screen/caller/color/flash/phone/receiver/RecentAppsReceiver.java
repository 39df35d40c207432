/*
 * RecentAppsReceiver follows the same lazy pattern as AppTimeTickReceiver: a singleton Observable
 * that registers its inner receiver for ACTION_CLOSE_SYSTEM_DIALOGS on the application context
 * with the first observer and unregisters it with the last. Observers are notified only for the
 * recent-apps reason, and their update argument is null.
 */
package com.free.screen.caller.color.flash.phone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Observable;
import java.util.Observer;

/**
 * Tells its observers when the recent-apps key is pressed (system dialogs closed with reason
 * "recentapps"). The receiver is registered while there is at least one observer.
 */
public class RecentAppsReceiver extends Observable {

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    private Context mContext;
    private RecentReceiver mReceiver;
    private static RecentAppsReceiver sInstance;
    /**
     * sLock serialises only the singleton creation; the observer methods lock on the instance.
     */
    private static final Object sLock = new Object();

    private RecentAppsReceiver(Context context) {
        mReceiver = new RecentReceiver();
        mContext = context.getApplicationContext();
    }

    public static RecentAppsReceiver getInstance(Context context) {
        synchronized (sLock) {
            if (sInstance == null) {
                sInstance = new RecentAppsReceiver(context);
            }
            return sInstance;
        }
    }

    @Override
    public synchronized void addObserver(Observer observer) {
        super.addObserver(observer);
        // The count is always above 0 here, so mRegisted alone prevents a second registration.
        if (countObservers() > 0 && !mReceiver.mRegisted) {
            mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            mReceiver.mRegisted = true;
        }
    }

    @Override
    public synchronized void deleteObserver(Observer observer) {
        super.deleteObserver(observer);
        if (countObservers() == 0 && mReceiver.mRegisted) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver.mRegisted = false;
        }
    }

    /**
     * This inner class reaches the outer setChanged and notifyObservers; its mRegisted flag
     * records the registration state of the whole Observable.
     */
    class RecentReceiver extends BroadcastReceiver {

        private boolean mRegisted = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            // The constant is compared against the extra, so broadcasts with no reason, or with a
            // reason such as the home key, are dropped without notifying anyone.
            if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY))) {
                setChanged();
                notifyObservers();
            }
        }
    }
}
