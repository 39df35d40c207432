/*
 * Carries one open-or-closed flag, fixed when the object is created.
 */
package com.free.screen.caller.color.flash.phone.ui.boost.model;

public class SwitchToolEvent {

    public boolean isOpen;
    public SwitchToolEvent(boolean isOpen){
        this.isOpen = isOpen;
    }
}
