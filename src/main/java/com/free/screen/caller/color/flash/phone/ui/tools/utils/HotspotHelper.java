/*
 * Controls the Wi-Fi hotspot by calling WifiManager's setWifiApEnabled and getWifiApState through
 * reflection. Each hotspot state broadcast makes the receiver re-read the state and pass isOn to
 * the listener. Enabling and enabled count as on; disabling, disabled and failed count as off, and
 * an unreadable state reports failed. destroy unregisters the receiver and clears every field,
 * including the listener.
 */
package com.free.screen.caller.color.flash.phone.ui.tools.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

/**
 * 热点帮助类
 */

public class HotspotHelper implements QuickSwitch {

    private WifiManager mWifiManager;
    private WifiAPStateChangeReceiver mReceiver;
    private QuickSwitchListener mListener;

    private Context mContext;

    /**
     * 构造方法
     *
     * @param context
     */
    public HotspotHelper(Context context) {
        this.mContext = context;
        this.mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        this.mReceiver = new WifiAPStateChangeReceiver();

        // The receiver is registered at construction and stays registered until destroy.
        this.mContext.registerReceiver(mReceiver, getFilter());

    }

    @Override
    public void destroy() {

        try {
            mContext.unregisterReceiver(mReceiver);
        } catch (Exception ignored) {
        }

        this.mContext = null;
        this.mWifiManager = null;
        this.mReceiver = null;
        this.mListener = null;
    }

    @Override
    public void toggle() {
        // Enabling counts as on, so toggling while the hotspot is starting turns it off.
        setWifiApEnabled(!isOn());
    }

    @Override
    public boolean isOn() {
        WIFI_AP_STATE state = getWifiApState();
        return state == WIFI_AP_STATE.WIFI_AP_STATE_ENABLING || state == WIFI_AP_STATE.WIFI_AP_STATE_ENABLED;
    }

    @Override
    public boolean isOff() {
        WIFI_AP_STATE state = getWifiApState();
        // Counting FAILED as off means a failed state query reads as off, so toggle then tries to
        // enable.
        return state == WIFI_AP_STATE.WIFI_AP_STATE_DISABLED || state == WIFI_AP_STATE.WIFI_AP_STATE_DISABLING || state == WIFI_AP_STATE.WIFI_AP_STATE_FAILED;
    }

    @Override
    public void setListener(QuickSwitchListener listener) {
        this.mListener = listener;
    }

    /**
     * Wifi热点的枚举类
     */
    public enum WIFI_AP_STATE {
        /**
         * getWifiApState maps values to constants by position, so this order (DISABLING 0 to
         * FAILED 4) must not change.
         */
        WIFI_AP_STATE_DISABLING,
        WIFI_AP_STATE_DISABLED,
        WIFI_AP_STATE_ENABLING,
        WIFI_AP_STATE_ENABLED,
        WIFI_AP_STATE_FAILED
    }

    public boolean setWifiApEnabled(boolean enabled) {
        try {
            if (enabled) {
                // Wi-Fi client mode is switched off before the hotspot is enabled. Disabling the
                // hotspot leaves Wi-Fi as it is.
                mWifiManager.setWifiEnabled(false);
            }

            Method method = mWifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            // A null WifiConfiguration is passed. The result is the invoked method's boolean, and
            // any reflection failure returns false.
            return (boolean) method.invoke(mWifiManager, (WifiConfiguration) null, enabled);
        } catch (Exception ignored) {
        }

        return false;
    }

    public WIFI_AP_STATE getWifiApState() {
        try {
            Method method = mWifiManager.getClass().getMethod("getWifiApState");
            int tmp = (Integer) method.invoke(mWifiManager);

            // Values of 10 and above are shifted down by 10. For example, 13 becomes 3, which is
            // WIFI_AP_STATE_ENABLED, and a raw 3 maps to the same constant.
            if (tmp >= 10) {
                tmp = tmp - 10;
            }

            // An index outside 0 to 4 throws, and the catch turns that into WIFI_AP_STATE_FAILED.
            return WIFI_AP_STATE.class.getEnumConstants()[tmp];
        } catch (Exception ignored) {
        }

        return WIFI_AP_STATE.WIFI_AP_STATE_FAILED;
    }

    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        return filter;
    }

    private class WifiAPStateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast's extras are ignored; the state is read again through getWifiApState.
            if (mListener != null) {
                mListener.onStateChange(isOn());
            }
        }
    }
}
