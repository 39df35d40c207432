package com.free.screen.caller.color.flash.phone.evenbus.eventmodel;

/**
 * cpu cooling complete event
 */

public class CPUCoolEvent {
}
