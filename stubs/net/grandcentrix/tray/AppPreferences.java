// Stand-in for the Tray library's AppPreferences, written for this project: the app-wide TrayPreferences module (SharedPreferences-backed).
package net.grandcentrix.tray;

import android.content.Context;

public class AppPreferences extends TrayPreferences {
    public AppPreferences(Context context) {
        super(context, context.getPackageName(), 1);
    }
}
