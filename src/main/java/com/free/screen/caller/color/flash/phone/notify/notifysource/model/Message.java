/*
 * Message can only be filled through Builder, because the class has getters alone. The field names
 * are fixed for Gson by @SerializedName, and the class is Serializable so it can be stored or
 * passed along.
 */
package com.free.screen.caller.color.flash.phone.notify.notifysource.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One intercepted notification. id is the notification's id, uuId the key of its original
 * PendingIntent in NotifyManager.
 */
public class Message implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("time")
    private long time;
    @SerializedName("id")
    private int id;
    @SerializedName("pkgname")
    private String pkgName;
    @SerializedName("uuid")
    private int uuId;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public int getId() {
        return id;
    }

    public String getPkgName() {
        return pkgName;
    }

    public int getUuId() {
        return uuId;
    }

    /**
     * Every setter writes straight into one Message instance, and build returns that same object.
     * Setters called after build therefore change a message already handed out. Fields left unset
     * keep the Java defaults: null strings and 0.
     */
    public static class Builder {
        private final Message mMessage = new Message();

        public Builder setTitle(String title) {
            mMessage.title = title;
            return this;
        }

        public Builder setContent(String content) {
            mMessage.content = content;
            return this;
        }

        public Builder setTime(long time) {
            mMessage.time = time;
            return this;
        }

        public Builder setId(int id) {
            mMessage.id = id;
            return this;
        }

        public Builder setPkgName(String pkgName) {
            mMessage.pkgName = pkgName;
            return this;
        }

        public Builder setUuId(int uuId) {
            mMessage.uuId = uuId;
            return this;
        }

        public Message build() {
            return mMessage;
        }
    }
}
