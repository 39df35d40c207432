package com.free.screen.caller.color.flash.phone.evenbus.eventmodel;

/**
 * Notify Storage permisson has got
 */

public class StoragePermissionGotEvent {
}
