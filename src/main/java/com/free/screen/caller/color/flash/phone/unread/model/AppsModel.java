package com.free.screen.caller.color.flash.phone.unread.model;

import com.hello.launcher.AppInfo;

/**
 * An app row of the notification cleaner settings: open means its notifications are cleaned,
 * enabled follows the cleaner's global switch.
 */
public class AppsModel {
    private AppInfo appInfo;
    private boolean open;
    private boolean eanbled;

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isEanbled() {
        return eanbled;
    }

    public void setEanbled(boolean eanbled) {
        this.eanbled = eanbled;
    }
}
