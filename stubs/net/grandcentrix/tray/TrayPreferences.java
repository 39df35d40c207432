// Stand-in for the Tray library's TrayPreferences, written for this project: SharedPreferences-backed, one file per module; values are stored as strings so any getter reads what any put wrote.
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

import net.grandcentrix.tray.core.ItemNotFoundException;

public class TrayPreferences {
    private final SharedPreferences prefs;

    /**
     * The version argument is ignored here, whereas Tray records it per module and calls onCreate,
     * onUpgrade or onDowngrade when it changes.
     */
    public TrayPreferences(Context context, String module, int version) {
        prefs = context.getApplicationContext().getSharedPreferences("tray_" + module, Context.MODE_PRIVATE);
    }

    public boolean put(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean put(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public boolean put(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public boolean put(String key, boolean value) {
        return put(key, String.valueOf(value));
    }

    private String value(String key) throws ItemNotFoundException {
        String value = prefs.getString(key, null);
        if (value == null) {
            throw new ItemNotFoundException("Value for key <" + key + "> not found");
        }
        return value;
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public int getInt(String key) throws ItemNotFoundException {
        try {
            return Integer.parseInt(value(key));
        } catch (NumberFormatException e) {
            throw new ItemNotFoundException("Value for key <" + key + "> is not an int");
        }
    }

    public long getLong(String key, long defaultValue) {
        try {
            return Long.parseLong(value(key));
        } catch (ItemNotFoundException | NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean getBoolean(String key) throws ItemNotFoundException {
        return Boolean.parseBoolean(value(key));
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        try {
            return getBoolean(key);
        } catch (ItemNotFoundException e) {
            return defaultValue;
        }
    }
}
