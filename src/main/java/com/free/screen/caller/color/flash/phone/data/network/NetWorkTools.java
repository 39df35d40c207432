/*
 * Static shortcut to NetWorkUtils.isNetworkConnected for code that needs only a yes or no.
 */
package com.free.screen.caller.color.flash.phone.data.network;

import android.content.Context;

public class NetWorkTools {

    public static boolean isNetWorkConnect(Context context) {
        return NetWorkUtils.isNetworkConnected(context);
    }
}
