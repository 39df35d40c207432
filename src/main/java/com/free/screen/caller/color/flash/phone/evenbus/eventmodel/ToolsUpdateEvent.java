/*
 * Empty class whose meaning comes from its type alone.
 */
package com.free.screen.caller.color.flash.phone.evenbus.eventmodel;

public class ToolsUpdateEvent {
}
