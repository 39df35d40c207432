/*
 * Carries one public, non-final isEdit flag, set by its only constructor.
 */
package com.free.screen.caller.color.flash.phone.evenbus.eventmodel;

public class EditEvent {

    public boolean isEdit;

    public EditEvent(boolean isEdit) {
        this.isEdit = isEdit;
    }

}
