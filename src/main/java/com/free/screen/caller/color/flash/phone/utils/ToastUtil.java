/*
 * Shows a short or long Toast for non-empty text and keeps the latest one in mToast. Any exception
 * thrown while creating or showing a toast is printed and swallowed.
 */
package com.free.screen.caller.color.flash.phone.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.free.screen.caller.color.flash.phone.LauncherApplication;

public class ToastUtil {
    private static Toast mToast;
    private static Context mContext = LauncherApplication.getContext();

    public static void toast(Context context, String text) {
        showToast(context, text, -1);
    }

    public static void toastLong(Context context, String text) {
        showToast(context, text, -1, Toast.LENGTH_LONG);
    }

    private static void showToast(Context context, String text, int gravity) {
        showToast(context, text, gravity, Toast.LENGTH_SHORT);
    }

    private static void showToast(Context context, String text, int gravity, int duration) {
        // Null or empty text shows nothing, but text made only of whitespace is still shown.
        if (TextUtils.isEmpty(text)){
            return;
        }

        try {
            mToast = Toast.makeText(context, text, duration);
            mToast.show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static void toast(Context context,int resId){
        // Resolves the string with the given context, then shows it as a short toast.
        toast(context,context.getString(resId));
    }

}
