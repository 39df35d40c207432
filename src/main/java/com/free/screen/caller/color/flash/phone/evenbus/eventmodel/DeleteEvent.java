/*
 * Carries no data; any instance is interchangeable with any other.
 */
package com.free.screen.caller.color.flash.phone.evenbus.eventmodel;

public class DeleteEvent {
}
