/*
 * Holds one app's entry (package name, app name, a last-time value and a has flag) in a form Gson
 * reads and writes under the short JSON keys given by the annotations, and that Java serialization
 * can copy. The nested Builder collects the same four values through chained setters and copies
 * them into a fresh instance on build.
 */
package com.free.screen.caller.color.flash.phone.notify.notifysource.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotifyApp implements Serializable {
    @SerializedName("pkgname")
    private String pkgName;
    @SerializedName("appname")
    private String appname;
    @SerializedName("lasttime")
    private long lastTime;
    @SerializedName("has")
    private boolean has;

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }


    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public boolean isHas() {
        return has;
    }

    public void setHas(boolean has) {
        this.has = has;
    }

    public static class Builder {
        private String pkgName;

        private String appname;

        private long lastTime;

        private boolean has;

        public Builder setPkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }

        public Builder setHas(boolean has) {
            this.has = has;
            return this;
        }

        public Builder setAppname(String appname) {
            this.appname = appname;
            return this;
        }

        public Builder setLastTime(long lastTime) {
            this.lastTime = lastTime;
            return this;
        }

        /**
         * Each call makes a new NotifyApp from the current builder values, so the builder can be
         * reused for several instances; any value never set comes out as null, 0 or false.
         */
        public NotifyApp build() {
            NotifyApp status = new NotifyApp();
            status.setPkgName(this.pkgName);
            status.setLastTime(this.lastTime);
            status.setHas(this.has);
            status.setAppname(this.appname);
            return status;
        }
    }
}
