/*
 * Wraps one public int weatherCode that its constructor stores unchecked.
 */
package com.free.screen.caller.color.flash.phone.evenbus.eventmodel;

public class WeatherEvent {

    public int weatherCode;

    public WeatherEvent(int weatherCode) {
        this.weatherCode = weatherCode;
    }
}
