/*
 * Stores and returns the Firebase token in the DEBUG_PREF file; getFirebaseToken yields an empty
 * string until a token has been set.
 */
package com.free.screen.caller.color.flash.phone.data.pref;

public class DebugPrefHelper extends DebugPref {

    private static final String FIREBASE_TOKEN = "FIREBASE_TOKEN";
    private static final String CRASH_LOG = "CRASH_LOG";

    public static void setFirebaseToken(String token) {
        putString(FIREBASE_TOKEN, token);
    }

    public static String getFirebaseToken() {
        return getString3(FIREBASE_TOKEN, "");
    }

    public static void addCrashLog(String message, String stackTrace) {
        // Crash logging is disabled; nothing is stored.
    }
}
