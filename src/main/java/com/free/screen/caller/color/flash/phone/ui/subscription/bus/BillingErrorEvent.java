/*
 * Marker class with no fields; only its type carries meaning.
 */
package com.free.screen.caller.color.flash.phone.ui.subscription.bus;

public class BillingErrorEvent {
}
