package com.free.screen.caller.color.flash.phone.notify.receiversource;

import android.app.PendingIntent;

/**
 * What NotifyManagerHelper hands its observers: an update request, or the original
 * PendingIntent of an intercepted notification under its message id.
 */
public class NotifyManagerData {
    private boolean update;
    private int id;
    private PendingIntent pendingIntent;

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }
}
