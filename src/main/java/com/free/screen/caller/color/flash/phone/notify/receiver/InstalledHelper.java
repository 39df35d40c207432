/*
 * InstalledHelper is a process-wide singleton Observable. The package broadcast receiver is
 * registered with the application context on the first addObserver and unregistered when
 * deleteObserver removes the last observer. Each add or remove broadcast becomes an InstalledData
 * passed to every observer through notifyObservers. Observers run on the thread that delivers
 * onReceive.
 */
package com.free.screen.caller.color.flash.phone.notify.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.free.screen.caller.color.flash.phone.notify.receiversource.InstalledData;

import java.util.Observable;
import java.util.Observer;

/**
 * Tells its observers about installed and removed packages; the receiver is registered while
 * there are observers.
 */
public class InstalledHelper extends Observable {
    private static InstalledHelper sInstance;
    private final Context mContext;
    private boolean mRegistered;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that are part of an app update (EXTRA_REPLACING true) are skipped, so an
            // upgrade is not reported as a removal followed by an install. Intents with no data
            // are skipped as well.
            if (intent.getData() == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                return;
            }
            // The data URI has the form package:<name>, and its scheme-specific part is the
            // package name.
            String pkg = intent.getData().getSchemeSpecificPart();
            // Without setChanged, Observable.notifyObservers does nothing.
            setChanged();
            notifyObservers(new InstalledData(pkg, Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())));
        }
    };

    private InstalledHelper(Context context) {
        // The application context keeps the singleton from holding an Activity alive; the receiver
        // is registered and unregistered on this same context.
        mContext = context.getApplicationContext();
    }

    public static synchronized InstalledHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new InstalledHelper(context);
        }
        return sInstance;
    }

    @Override
    public synchronized void addObserver(Observer o) {
        super.addObserver(o);
        // mRegistered keeps the receiver from being registered a second time when more observers
        // are added.
        if (!mRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            mContext.registerReceiver(mReceiver, filter);
            mRegistered = true;
        }
    }

    @Override
    public synchronized void deleteObserver(Observer o) {
        super.deleteObserver(o);
        if (countObservers() == 0 && mRegistered) {
            mContext.unregisterReceiver(mReceiver);
            mRegistered = false;
        }
    }
}
