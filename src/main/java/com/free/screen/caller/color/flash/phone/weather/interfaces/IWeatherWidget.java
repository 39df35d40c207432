/*
 * Contract for a custom app widget that refreshes its weather data and its time display
 * separately.
 */
package com.free.screen.caller.color.flash.phone.weather.interfaces;

import com.free.screen.caller.color.flash.phone.appwidget.ICustomWidget;

public interface IWeatherWidget extends ICustomWidget {
    void updateWeather();

    void updateTime();
}
