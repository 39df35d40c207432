package com.free.screen.caller.color.flash.phone.evenbus.eventmodel;

/**
 * Has no fields; EventBus routes by class, so the type is the signal.
 */
public class LeftPageHideEvent {

    /**
     * Notify left page hide
     **/

    public LeftPageHideEvent() {

    }
}
