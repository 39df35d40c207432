/*
 * Carries one public, non-final hasPermission flag, set by its only constructor.
 */
package com.free.screen.caller.color.flash.phone.evenbus.eventmodel;

public class StoragePermissionEvent {

    public boolean hasPermission;

    public StoragePermissionEvent(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }
}
