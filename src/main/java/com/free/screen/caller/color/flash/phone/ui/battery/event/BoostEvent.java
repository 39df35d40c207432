/*
 * Declares no fields or methods, so an instance carries no data beyond its type.
 */
package com.free.screen.caller.color.flash.phone.ui.battery.event;

public class BoostEvent {

}
