/*
 * Opens another app, or its store listing, from the application context. jumpApp starts the
 * package's launch intent and on any exception runs a fallback, by default jumpLocalMarket. That
 * method targets the Play Store activity when the store is installed; otherwise, or when the
 * activity is missing, it falls to jumpWebMarket, which opens a web listing only if something can
 * handle it. getUri builds the data URI for both store paths.
 */
package com.free.screen.caller.color.flash.phone.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.free.screen.caller.color.flash.phone.LauncherApplication;

public class JumpToOtherAppsUtils {

    public static final String WEB_APP_MARKET_INTENT_DATA = "https://play.google.com/store/apps/details?id=";
    public static final String LOCAL_APP_MARKET_INTENT_DATA = "market://details?id=";

    public static void jumpApp(String packageName) {
        jumpApp(packageName, () -> jumpLocalMarket(packageName));
    }

    public static void jumpApp(String packageName, Runnable runnable) {
        try {
            Intent intent =
                    LauncherApplication.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
            LauncherApplication.getContext().startActivity(intent);
        } catch (Exception e) {
            runnable.run();
        }
    }

    public static void jumpLocalMarket(String packageName) {
        jumpLocalMarket("", packageName);
    }

    public static void jumpLocalMarket(String url, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is needed because the start comes from the application context, not from an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (AppUtils.isAppInstalled("com.android.vending")) {
                intent.setData(getUri(url, packageName, false));
                // Naming the store's activity explicitly stops the link from opening a chooser. If
                // that activity is absent, the ActivityNotFoundException below falls back to the
                // web listing; other exceptions propagate.
                intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                LauncherApplication.getContext().startActivity(intent);
            } else {
                jumpWebMarket(url, packageName);
            }
        } catch (ActivityNotFoundException e) {
            jumpWebMarket(url, packageName);
        }
    }

    public static void jumpWebMarket(String packageName) {
        jumpWebMarket("", packageName);
    }

    public static void jumpWebMarket(String url, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(getUri(url, packageName, true));
        // With no handler that can resolve the intent, nothing starts and the call returns
        // silently.
        if (intent.resolveActivity(LauncherApplication.getContext().getPackageManager()) != null) {
            LauncherApplication.getContext().startActivity(intent);
        }
    }

    public static Uri getUri(String url, String packageName, boolean web) {
        // A non-empty url wins whatever web says. Otherwise the package name is appended to the
        // web or the local prefix; e.g. packageName a.b with web false parses
        // LOCAL_APP_MARKET_INTENT_DATA + "a.b".
        return !TextUtils.isEmpty(url)
                ? Uri.parse(url)
                : (web
                ? Uri.parse(WEB_APP_MARKET_INTENT_DATA + packageName)
                : Uri.parse(LOCAL_APP_MARKET_INTENT_DATA + packageName));
    }

    public static void jumpToBrowser(Context context, Uri uri) {
        try {
            // Exceptions, such as no app for the uri, are swallowed.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

}
