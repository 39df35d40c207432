/*
 * Stateless; its explicit empty constructor adds nothing beyond the default.
 */
package com.free.screen.caller.color.flash.phone.evenbus.eventmodel;

public class ThemeDeleteEvent {

    public ThemeDeleteEvent() {

    }
}
