/*
 * Carries a list of AppInfo and an isAdd flag, both read-only after construction.
 */
package com.free.screen.caller.color.flash.phone.evenbus.eventmodel;

import com.hello.launcher.AppInfo;

import java.util.List;

public class AppsChangeEvent {
    private List<AppInfo> apps;

    private boolean isAdd;

    /**
     * Leaves apps null and isAdd false, so readers must handle a null list.
     */
    public AppsChangeEvent() {

    }

    public AppsChangeEvent(List<AppInfo> apps, boolean isAdd) {
        this.apps = apps;
        this.isAdd = isAdd;
    }

    public List<AppInfo> getApps() {
        return apps;
    }
    public boolean isAdd() {
        return isAdd;
    }
}
