package com.free.screen.caller.color.flash.phone.evenbus.eventmodel;

/**
 * news update event for news.
 */

public class NewsUpdate {
}
