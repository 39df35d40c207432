/*
 * Declares no members, so only its class distinguishes it.
 */
package com.free.screen.caller.color.flash.phone.evenbus.eventmodel;

public class ToolsMoreJumpEvent {
}
