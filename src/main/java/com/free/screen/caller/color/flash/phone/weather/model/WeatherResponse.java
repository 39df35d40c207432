package com.free.screen.caller.color.flash.phone.weather.model;

/**
 * Answer of the YQL weather query (WeatherTab, which reads none of its fields).
 */
public class WeatherResponse {
}
