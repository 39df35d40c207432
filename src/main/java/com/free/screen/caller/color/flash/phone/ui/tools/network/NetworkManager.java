/*
 * Reads and toggles Wi-Fi and mobile data for the tools screen through one shared instance. Wi-Fi
 * goes through WifiManager, which is fetched lazily and cached. Mobile data state, and its toggle
 * before Lollipop, go through hidden ConnectivityManager methods reached by reflection. When a
 * direct toggle cannot be done, the user is sent to a system settings screen, and the outcome is
 * reported as one of the SYSTEM_SWITCH_STATE codes. Every mobile data query and switch first
 * requires a ready SIM card.
 */
package com.free.screen.caller.color.flash.phone.ui.tools.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NetworkManager {

    /**
     * Result codes of the switch methods. OPEN and CLOSE give the requested new state. FAILED
     * means the direct switch failed or no SIM is ready. ENTER_SETTING comes only from
     * switchMobileData on Lollipop and later, and OTHER only from switchWifi when no WifiManager
     * is available.
     */
    public static final int SYSTEM_SWITCH_STATE_OPEN = 1;
    public static final int SYSTEM_SWITCH_STATE_CLOSE = 0;
    public static final int SYSTEM_SWITCH_STATE_FAILED = -2;
    public static final int SYSTEM_SWITCH_STATE_OTHER = -3;
    public static final int SYSTEM_SWITCH_STATE_ENTER_SETTING = -1;

    private static NetworkManager mInstance = null;
    private WifiManager mWifiManager;
    private Context mContext;

    /**
     * The context from the first call is kept for the life of the process, and later arguments are
     * ignored.
     */
    public static NetworkManager getInstance(Context context){
        if(mInstance == null){
            mInstance = new NetworkManager(context);
        }
        return mInstance;
    }
    private NetworkManager(Context context){
        mContext = context;
    }
    /**
     * Whether Wi-Fi is enabled
     * @return true if Wi-Fi is enabled
     */
    public boolean isWifiOn() {
        if(mWifiManager == null){
            mWifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        if(mWifiManager == null) return false;
        return mWifiManager.isWifiEnabled();
    }

    /**
     * Toggles Wi-Fi, opening the Wi-Fi settings if it cannot be toggled directly
     * @return one of the SYSTEM_SWITCH_STATE_* values
     */
    public int switchWifi(Context context) {
        // isWifiOn is called first because it also fills mWifiManager, so a null manager after it
        // means the service is unavailable. A false return or an exception from setWifiEnabled
        // falls through to opening the Wi-Fi settings screen. For example, with Wi-Fi on and
        // setWifiEnabled(false) returning false, settings open and FAILED is returned. The
        // activity is started from the passed context, which needs the new-task flag when it is
        // not an activity.
        try {
            boolean mark = isWifiOn();
            if (mWifiManager == null) {
                return SYSTEM_SWITCH_STATE_OTHER;
            }
            if (mark) {
                if (mWifiManager.setWifiEnabled(false)) {
                    return SYSTEM_SWITCH_STATE_CLOSE;
                }
            }else if (mWifiManager.setWifiEnabled(true)) {
                return SYSTEM_SWITCH_STATE_OPEN;
            }
        } catch (Exception e) {
        }
        //进入设置
        DevicePrefHelper.putFreezeOnceQuitAds(true);
        Intent mIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
        return SYSTEM_SWITCH_STATE_FAILED;
    }


    /**
     * Without a ready SIM this reports off without querying ConnectivityManager.
     */
    public boolean isMobileDataOn() {
        if (!isCanUseSim(mContext)) {
            return false;
        }
        return isMobileDataEnable();
    }
    //切換mobile data
    public int switchMobileData(Context context) {
        // From Lollipop on, nothing is toggled here: a settings screen is opened and ENTER_SETTING
        // is returned, whether or not that screen started. On older versions the target is the
        // inverse of the current state, set through setMobileDataEnabled on the manager's internal
        // mService object. If that reflection fails, the public-method route in
        // tryToSetMobileDataEnabled is tried. The returned OPEN or CLOSE gives the requested
        // state, not a checked result.
        if (!isCanUseSim(mContext)) {
            return SYSTEM_SWITCH_STATE_FAILED;
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            //进入设置
            DevicePrefHelper.putFreezeOnceQuitAds(true);
            enterMobileDataSetting(context);
            return SYSTEM_SWITCH_STATE_ENTER_SETTING;
        }
        boolean mobileDataEnabled = !isMobileDataOn();
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            Class connectivityManagerClz = Class.forName(
                    connectivityManager.getClass().getName());

            Field iConnectivityManagerField = connectivityManagerClz.getDeclaredField("mService");

            iConnectivityManagerField.setAccessible(true);

            Object iConnectivityManager = iConnectivityManagerField.get(connectivityManager);

            Class iConnectivityManagerClz = Class.forName(
                    iConnectivityManager.getClass().getName());

            Method setMobileDataEnabledMethod = iConnectivityManagerClz.getDeclaredMethod(
                    "setMobileDataEnabled", Boolean.TYPE);

            setMobileDataEnabledMethod.setAccessible(true);
            setMobileDataEnabledMethod.invoke(
                    iConnectivityManager, mobileDataEnabled);
        }catch (Exception e){
            e.printStackTrace();
            tryToSetMobileDataEnabled(mContext, mobileDataEnabled);
        }
        return mobileDataEnabled ? SYSTEM_SWITCH_STATE_OPEN : SYSTEM_SWITCH_STATE_CLOSE;
    }

    private void tryToSetMobileDataEnabled(Context context, boolean enabled){
        // getMethod finds only public methods, including inherited ones. Any failure is logged and
        // swallowed, so the caller gets no signal.
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Class cmcls = connectivityManager.getClass();
        Class[] argClasses = new Class[1];
        argClasses[0] = boolean.class;
        try {
            Method method = cmcls.getMethod("setMobileDataEnabled", argClasses);
            method.invoke(connectivityManager, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //系统设置里面开关
    public boolean enterMobileDataSetting(Context context) {
        // Tries three screens in turn and stops at the first that starts: the data roaming
        // settings action, the same intent aimed at the phone app's settings activity, then the
        // general wireless settings. Returns false only when all three throw.
        Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            try {
                intent.setClassName("com.android.phone",
                        "com.android.phone.Settings");
                context.startActivity(intent);
                return true;
            } catch (Exception e1) {
            }
            try {
                Intent intent2 = new Intent(Settings.ACTION_WIRELESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent2);
                return true;
            } catch (Exception e1) {
            }
        }
        return false;
    }

    /**
     * Determine whether the SIM card
     *
     * @param context
     * @return true means the card that the system can read
     */
    public static boolean isCanUseSim(Context context) {
        // Only SIM_STATE_READY counts; absent, locked or otherwise unready cards, and any
        // exception, give false.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return TelephonyManager.SIM_STATE_READY == tm.getSimState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Is it possible to use mobile data
     * @return
     * open return true
     */
//获取蜂窝网络是否打开
    //是否启用Data
    public  boolean isMobileDataEnable() {
        // Calls the hidden getMobileDataEnabled method by reflection. If that method is missing or
        // throws, the default false is returned, so "off" and "unknown" look the same.
        ConnectivityManager connectivityManager = (ConnectivityManager)
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isMobileDataEnable = false;
        try{
            Class cmClass = Class.forName(connectivityManager.getClass().getName());
            Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            isMobileDataEnable =(boolean) method.invoke(connectivityManager);
        }catch(Exception e){
            e.printStackTrace();
        }
        return isMobileDataEnable;
    }


    @SuppressLint("WrongConstant")
    public String getWIFIName() {
        // Shares the cached manager with isWifiOn, so whichever of the two runs first fills it.
        if(mWifiManager == null){
            mWifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        // An SSID containing "unknown ssid" before the link is completed yields a fixed
        // " Connecting... " text. Otherwise the SSID is returned as WifiInfo gives it (a completed
        // link without location access still reads "<unknown ssid>"), or null when there is no
        // connection info.
        WifiInfo wifi_info = mWifiManager.getConnectionInfo();
        if (wifi_info != null && !TextUtils.isEmpty(wifi_info.getSSID()) && wifi_info.getSSID().contains("unknown ssid")
                && wifi_info.getSupplicantState() != SupplicantState.COMPLETED) {
            DebugLogger.e("TAG", "getWIFIName: " + wifi_info.getBSSID());
            return " Connecting... ";
        }
        return wifi_info != null ? wifi_info.getSSID() : null;
    }

}
