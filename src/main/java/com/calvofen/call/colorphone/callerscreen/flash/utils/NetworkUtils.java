/*
 * Reports whether the active network is connected, using the module's application context. It
 * answers false when that context or the connectivity service is missing, or when no network is
 * active.
 */
package com.calvofen.call.colorphone.callerscreen.flash.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calvofen.call.colorphone.callerscreen.flash.PhoneCallApplication;

public class NetworkUtils {

    public static boolean isNetworkConnected() {
        Context context = PhoneCallApplication.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
