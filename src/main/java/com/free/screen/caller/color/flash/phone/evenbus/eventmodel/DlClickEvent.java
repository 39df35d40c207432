/*
 * Holds no fields; its explicit no-argument constructor does nothing.
 */
package com.free.screen.caller.color.flash.phone.evenbus.eventmodel;

public class DlClickEvent {

    /**
     * Notify event click
     **/

    public DlClickEvent() {

    }
}
