/*
 * Holds a list of package names that Gson reads and writes under the key "applist"; the class is
 * also Serializable.
 */
package com.free.screen.caller.color.flash.phone.notify.notifysource.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Packages whose notifications are not intercepted.
 */
public class AppListModel implements Serializable {
    @SerializedName("applist")
    private List<String> appList = new ArrayList<>();

    public List<String> getAppList() {
        // JSON with "applist": null, or a call to setAppList(null), leaves the field null; the
        // getter then swaps in an empty list, so callers never receive null.
        if (appList == null) {
            appList = new ArrayList<>();
        }
        return appList;
    }

    public void setAppList(List<String> appList) {
        this.appList = appList;
    }
}
