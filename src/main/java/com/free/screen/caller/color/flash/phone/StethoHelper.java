/*
 * Enables Stetho debugging through reflection, so the app builds and runs whether or not the
 * Stetho library is present. When the class is missing or any call fails, the stack trace is
 * printed and nothing else changes.
 */
package com.free.screen.caller.color.flash.phone;

import android.content.Context;

import java.lang.reflect.Method;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class StethoHelper {

    public static void init(Context context) {

        try {
            // A static method is invoked with a null receiver.
            Class<?> stethoClazz = Class.forName("com.facebook.stetho.Stetho");
            Method stethoClazzMethod = stethoClazz.getMethod("initializeWithDefaults", Context.class);
            stethoClazzMethod.invoke(null, context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static OkHttpClient configureInterceptor(OkHttpClient okHttpClient) {
        try {
            Class<?> stethoInterceptor = Class.forName("com.facebook.stetho.okhttp3.StethoInterceptor");
            // On success, a new client with the Stetho network interceptor added is returned; on
            // failure, the caller gets the same client back unchanged.
            Interceptor interceptor = (Interceptor) stethoInterceptor.newInstance();
            return okHttpClient.newBuilder()
                    .addNetworkInterceptor(interceptor).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return okHttpClient;
    }

}
