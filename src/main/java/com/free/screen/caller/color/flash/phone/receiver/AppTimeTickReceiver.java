/*
 * AppTimeTickReceiver is a singleton Observable. Each observer gets the broadcast's action string
 * as the update argument: ACTION_TIME_TICK, ACTION_TIME_CHANGED or ACTION_TIMEZONE_CHANGED. The
 * receiver is registered on the application context when the first observer is added and
 * unregistered when the last one is deleted. The registration flag lives on the inner receiver.
 */
package com.free.screen.caller.color.flash.phone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Observable;
import java.util.Observer;

/**
 * Tells its observers about each minute tick and each change of the system time. The receiver is
 * registered while there is at least one observer.
 */
public class AppTimeTickReceiver extends Observable {

    private Context mContext;
    private TimeTickReceiver mReceiver;
    private static AppTimeTickReceiver sInstance;
    /**
     * sLock guards only the creation of the singleton; addObserver and deleteObserver synchronize
     * on the instance itself.
     */
    private static final Object sLock = new Object();

    private AppTimeTickReceiver(Context context) {
        mReceiver = new TimeTickReceiver();
        mContext = context.getApplicationContext();
    }

    public static AppTimeTickReceiver getInstance(Context context) {
        synchronized (sLock) {
            if (sInstance == null) {
                sInstance = new AppTimeTickReceiver(context);
            }
            return sInstance;
        }
    }

    @Override
    public synchronized void addObserver(Observer observer) {
        super.addObserver(observer);
        // After super.addObserver the count is at least 1, so in practice the flag alone decides
        // whether to register. ACTION_TIME_TICK is delivered only to receivers registered at run
        // time, not to manifest ones.
        if (countObservers() > 0 && !mReceiver.mRegisted) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            mContext.registerReceiver(mReceiver, filter);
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
     * This is an inner class, not static, so onReceive can call setChanged and notifyObservers on
     * the enclosing Observable.
     */
    class TimeTickReceiver extends BroadcastReceiver {

        private boolean mRegisted = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            setChanged();
            // The action string is passed along so observers can tell a minute tick from a clock
            // or time-zone change.
            notifyObservers(intent.getAction());
        }
    }
}
