/*
 * Keeps notification settings in a Tray preference module named "NotifyPreference" at version 1.
 * The app list and the message model are stored as Gson JSON strings and rebuilt on every read, so
 * a caller must write a changed object back through its setter for the change to persist; a
 * first-run flag is stored as a plain boolean.
 */
package com.free.screen.caller.color.flash.phone.notify.preference;

import android.content.Context;
import android.text.TextUtils;

import com.free.screen.caller.color.flash.phone.notify.notifysource.model.AppListModel;
import com.free.screen.caller.color.flash.phone.notify.notifysource.model.NotifyModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import net.grandcentrix.tray.TrayPreferences;

public class NotifyPreference extends TrayPreferences {
    public static final String NOTIFY_START = "NOTIFY_START";
    public static final String NOTIFY_APP = "NOTIFY_APP";
    public static final String NOTIFY_MESSAGE = "NOTIFY_MESSAGE";
    public static final String NOTIFY_FIRST = "NOTIFY_FIRST";

    /**
     * The date pattern only affects fields of type Date.
     */
    private final Gson mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz").create();

    public NotifyPreference(Context context) {
        super(context, "NotifyPreference", 1);
    }

    public AppListModel getNotifyApp() {
        String value = getString(NOTIFY_APP, "");
        // A missing or empty entry gives a new empty model instead of null; a stored but malformed
        // string makes fromJson throw.
        if (TextUtils.isEmpty(value)) {
            return new AppListModel();
        }
        return mGson.fromJson(value, AppListModel.class);
    }

    public void setNotifyApp(AppListModel mNotifyAppListModel) {
        final String json = mGson.toJson(mNotifyAppListModel);
        put(NOTIFY_APP, json);
    }

    public NotifyModel getNotifyMessage() {
        String value = getString(NOTIFY_MESSAGE, "");
        if (TextUtils.isEmpty(value)) {
            return new NotifyModel();
        }
        return mGson.fromJson(value, NotifyModel.class);
    }

    public void setNotifyMessage(NotifyModel mNotifyModel) {
        final String json = mGson.toJson(mNotifyModel);
        put(NOTIFY_MESSAGE, json);
    }

    public boolean isNotifyFirst() {
        // Reads as true until setNotifyFirst has written a value.
        return getBoolean(NOTIFY_FIRST, true);
    }

    public void setNotifyFirst(boolean value) {
        put(NOTIFY_FIRST, value);
    }
}
