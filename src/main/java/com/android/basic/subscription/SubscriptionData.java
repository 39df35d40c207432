/*
 * Static holder of two subscription flags in a private preferences file. init must run before the
 * flags persist. Until then isSubscription returns false, isFirstPurchase returns true and both
 * setters do nothing. Writes use apply, so they reach memory at once and disk later.
 */
package com.android.basic.subscription;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Subscription state kept in preferences. Only BillingManager sets it, from verified Play
 * purchases. Until a purchase has been made, isFirstPurchase() is true (free-trial offer).
 */
public class SubscriptionData {
    private static final String PREF_NAME = "SubscriptionData";
    private static final String KEY_SUBSCRIPTION = "KEY_SUBSCRIPTION";
    private static final String KEY_FIRST_PURCHASED = "KEY_FIRST_PURCHASED";
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        // The application context is stored, so the static field never keeps a passed activity
        // alive.
        sPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isSubscription() {
        return sPreferences != null && sPreferences.getBoolean(KEY_SUBSCRIPTION, false);
    }

    public static void setSubscription(boolean subscription) {
        if (sPreferences != null) {
            sPreferences.edit().putBoolean(KEY_SUBSCRIPTION, subscription).apply();
        }
    }

    public static boolean isFirstPurchase() {
        // True when init has not run or setFirstPurchased has never been called.
        return sPreferences == null || !sPreferences.getBoolean(KEY_FIRST_PURCHASED, false);
    }

    public static void setFirstPurchased() {
        if (sPreferences != null) {
            sPreferences.edit().putBoolean(KEY_FIRST_PURCHASED, true).apply();
        }
    }
}
