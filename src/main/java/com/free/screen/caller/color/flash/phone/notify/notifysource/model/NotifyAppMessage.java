/*
 * Groups the messages for one package, serialized by Gson under "pkgname" and "message".
 * addMessage, in the class and in its Builder, keeps one entry per id and puts the newest at the
 * end of the list, which is the element getLastTime reads.
 */
package com.free.screen.caller.color.flash.phone.notify.notifysource.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotifyAppMessage implements Serializable {
    @SerializedName("pkgname")
    private String pkgName;
    @SerializedName("message")
    private List<Message> messageList = new ArrayList<>();

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    /**
     * Returns the time of the last list element, which is the message most recently added or
     * replaced, not necessarily the largest time; an empty list makes get(-1) throw
     * IndexOutOfBoundsException.
     */
    public long getLastTime() {
        return messageList.get(getSize() - 1).getTime();
    }

    public int getSize() {
        return messageList.size();
    }

    public List<Message> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<Message> messageList) {
        this.messageList = messageList;
    }

    /**
     * Example: with ids [1, 2, 3], adding a new message with id 2 gives [1, 3, 2']. The break
     * right after remove leaves the loop before the iterator sees the changed list, which would
     * otherwise throw ConcurrentModificationException.
     */
    public void addMessage(Message message) {
        boolean isExit = false;
        for (Message msg : messageList) {
            if (msg.getId() == message.getId()) {
                messageList.remove(msg);
                messageList.add(message);
                isExit = true;
                break;
            }
        }
        if (isExit == false) {
            messageList.add(message);
        }
    }

    public static class Builder {
        private String pkgName;

        private List<Message> messageList = new ArrayList<>();

        public Builder setPkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }

        public Builder addMessage(Message message) {
            boolean isExit = false;
            for (Message msg : messageList) {
                if (msg.getId() == message.getId()) {
                    messageList.remove(msg);
                    messageList.add(message);
                    isExit = true;
                    break;
                }
            }
            if (isExit == false) {
                messageList.add(message);
            }
            return this;
        }

        /**
         * The built object receives the builder's own list, not a copy, so later addMessage calls
         * on this builder also change the built object.
         */
        public NotifyAppMessage build() {
            NotifyAppMessage status = new NotifyAppMessage();
            status.setPkgName(this.pkgName);
            status.setMessageList(this.messageList);
            return status;
        }
    }
}
