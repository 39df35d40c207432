/*
 * Stateless class with an explicit no-argument constructor that does nothing.
 */
package com.free.screen.caller.color.flash.phone.evenbus.eventmodel;

public class WallpaperDeleteEvent {

    public WallpaperDeleteEvent() {

    }
}
