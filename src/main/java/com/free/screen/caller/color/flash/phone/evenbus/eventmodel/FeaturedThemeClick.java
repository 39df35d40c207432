/*
 * Stateless class whose explicit constructor takes no arguments and does nothing.
 */
package com.free.screen.caller.color.flash.phone.evenbus.eventmodel;

public class FeaturedThemeClick {

    public FeaturedThemeClick() {
    }
}
