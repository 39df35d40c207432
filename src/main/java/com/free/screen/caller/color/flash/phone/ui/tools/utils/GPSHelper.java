/*
 * Reports whether the GPS location provider is enabled and tells the listener whenever the secure
 * location-providers setting changes. toggle does not switch location itself: it opens the system
 * location settings screen and posts a ToolsMoreJumpEvent. After that the observer reports
 * whatever the user chooses.
 */
package com.free.screen.caller.color.flash.phone.ui.tools.utils;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.provider.Settings;

import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.ToolsMoreJumpEvent;

public class GPSHelper implements QuickSwitch {

    private LocationManager mLocationManager;
    private Context mContext;
    private QuickSwitchListener mListener;
    /**
     * The observer ignores the change details and calls isOn again, so the listener always gets
     * the provider's live state.
     */
    private final ContentObserver mGpsMonitor = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (mListener != null) {
                mListener.onStateChange(isOn());
            }
        }
    };

    public GPSHelper(Context context) {
        mContext = context;
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // notifyForDescendants is false, so only this exact setting URI triggers the observer.
        context.getContentResolver().registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED), false, mGpsMonitor);
    }

    @Override
    public void destroy() {
        mContext.getContentResolver().unregisterContentObserver(mGpsMonitor);
        mLocationManager = null;
        mContext = null;
    }

    @Override
    public void toggle() {
        try {
            Intent mIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            mIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(mIntent);
            // The event is posted only if startActivity did not throw.
            BusUtils.post(new ToolsMoreJumpEvent());
        } catch (Exception ignored) {}
    }

    @Override
    public boolean isOn() {
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public boolean isOff() {
        // This is the exact negation of isOn, with no transitional states.
        return !isOn();
    }

    @Override
    public void setListener(QuickSwitchListener listener) {
        mListener = listener;
    }
}
