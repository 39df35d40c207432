/*
 * Has no fields, so only its class identifies it when posted.
 */
package com.free.screen.caller.color.flash.phone.evenbus.eventmodel;

public class ChargingScreenOn {
}
