package com.free.screen.caller.color.flash.phone.data.model.update;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Server update config. Versions are version codes compared with the app's own (14); path is a
 * package name for the store or an http(s) address.
 */
public class UpdateModel implements Serializable {
    @SerializedName("latest_version")
    private int latestVersion;

    @SerializedName("force_version")
    private int forceVersion;

    @SerializedName("content")
    private String content;

    @SerializedName("path")
    private String path;

    public int getLatestVersion() {
        return latestVersion;
    }

    public int getForceVersion() {
        return forceVersion;
    }

    public String getContent() {
        return content;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "UpdateModel{" +
                "latestVersion=" + latestVersion +
                ", forceVersion=" + forceVersion +
                ", content='" + content + '\'' +
                ", path='" + path + '\'' +
                '}';
    }
}
