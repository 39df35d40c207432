/*
 * Top-level container for stored notification messages: a list of per-package NotifyAppMessage
 * groups serialized under "msg_list", filled directly or through a Builder that hands over its
 * list.
 */
package com.free.screen.caller.color.flash.phone.notify.notifysource.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotifyModel implements Serializable {
    @SerializedName("msg_list")
    private List<NotifyAppMessage> appList = new ArrayList<>();

    public List<NotifyAppMessage> getAppList() {
        return appList;
    }

    public void setAppList(List<NotifyAppMessage> appList) {
        this.appList = appList;
    }

    /**
     * Appends without checking pkgName, so adding a second group for a package already present
     * leaves two entries for it.
     */
    public void addNofityApp(NotifyAppMessage appMessage) {
        appList.add(appMessage);
    }

    public static class Builder {
        private List<NotifyAppMessage> appList = new ArrayList<>();

        public Builder setAppList(List<NotifyAppMessage> appList) {
            this.appList = appList;
            return this;
        }

        public NotifyModel build() {
            NotifyModel status = new NotifyModel();
            status.setAppList(this.appList);
            return status;
        }
    }
}
