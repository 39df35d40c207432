/*
 * A singleton java.util.Observable that forwards each connectivity, airplane-mode and Wi-Fi state
 * broadcast Intent to its observers. The receiver is registered when the first observer is added
 * and unregistered when deleteObserver leaves none, so it does not run with nobody listening.
 */
package com.free.screen.caller.color.flash.phone.ui.tools.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import java.util.Observable;
import java.util.Observer;

/**
 * Passes connectivity, airplane-mode and Wi-Fi state broadcasts to its observers as the Intent;
 * the receiver is registered while there are observers.
 */
public class NetworkStateChangeHelper extends Observable {
    private static NetworkStateChangeHelper sInstance;
    private final Context mContext;
    private boolean mRegistered;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // setChanged must come first, or notifyObservers does nothing.
            setChanged();
            notifyObservers(intent);
        }
    };

    private NetworkStateChangeHelper(Context context) {
        // The application context is kept, so the singleton does not hold an activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized NetworkStateChangeHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NetworkStateChangeHelper(context);
        }
        return sInstance;
    }

    @Override
    public synchronized void addObserver(Observer o) {
        super.addObserver(o);
        // mRegistered stops the receiver from being registered twice when more observers are
        // added.
        if (!mRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            mContext.registerReceiver(mReceiver, filter);
            mRegistered = true;
        }
    }

    @Override
    public synchronized void deleteObserver(Observer o) {
        super.deleteObserver(o);
        // Unregistering only while registered avoids the IllegalArgumentException that
        // unregisterReceiver throws otherwise.
        if (countObservers() == 0 && mRegistered) {
            mContext.unregisterReceiver(mReceiver);
            mRegistered = false;
        }
    }
}
