/*
 * Keeps one application-wide Observable that owns a single PackageReceiver. Adding an observer
 * registers the receiver if it is not registered yet, and removing the last observer unregisters
 * it. Each add or remove broadcast that is not part of an update becomes one notification carrying
 * the package name and an added or removed state.
 */
package com.free.screen.caller.color.flash.phone.theme.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.free.screen.caller.color.flash.phone.data.model.diy.PackageModel;

import java.util.Observable;
import java.util.Observer;

/**
 * Tells its observers about installed and removed packages (a {@link PackageModel} each).
 * The receiver is registered while there is at least one observer.
 */
public class PackageReceiverHelper extends Observable {

    private Context mContext;
    private PackageReceiver mReceiver;
    /**
     * A singleton created lazily under sLock. Only the context passed on the first call is used,
     * via its application context.
     */
    private static PackageReceiverHelper sInstance;
    private static final Object sLock = new Object();

    private PackageReceiverHelper(Context context) {
        mReceiver = new PackageReceiver();
        // The application context ties the receiver registration to the process rather than to
        // whichever component made the first call.
        mContext = context.getApplicationContext();
    }

    public static PackageReceiverHelper getInstance(Context context) {
        synchronized (sLock) {
            if (sInstance == null) {
                sInstance = new PackageReceiverHelper(context);
            }
            return sInstance;
        }
    }

    @Override
    public synchronized void addObserver(Observer observer) {
        super.addObserver(observer);
        // The mRegisted flag stops a second registration when more observers join.
        if (countObservers() > 0 && !mReceiver.mRegisted) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package broadcasts carry the package as a package: URI, so the filter must match
            // that scheme for anything to arrive.
            filter.addDataScheme("package");
            mContext.registerReceiver(mReceiver, filter);
            mReceiver.mRegisted = true;
        }
    }

    @Override
    public synchronized void deleteObserver(Observer observer) {
        super.deleteObserver(observer);
        // Unregisters only when no observers remain and the receiver is registered. Otherwise the
        // registration is left as it is.
        if (countObservers() == 0 && mReceiver.mRegisted) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver.mRegisted = false;
        }
    }

    class PackageReceiver extends BroadcastReceiver {

        private boolean mRegisted = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            Uri data = intent.getData();
            // Broadcasts flagged with EXTRA_REPLACING, which are the remove and re-add of an
            // update, are ignored, as are those with no data.
            if (data == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                return;
            }
            int state = Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())
                    ? PackageModel.STATE_ADDED : PackageModel.STATE_REMOVED;
            // setChanged must come first, or Observable's notifyObservers sends nothing.
            setChanged();
            // The scheme-specific part of package:com.example is com.example.
            notifyObservers(new PackageModel(data.getSchemeSpecificPart(), state));
        }
    }
}
