// Stand-in for the weather SDK's Day, written for this project: Gson-readable daily forecast; "time" is epoch milliseconds.
package com.weathersdk.sdk.data;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * getTimeWithFormatPattern builds a new SimpleDateFormat on each call, in the default locale and
 * time zone, for the stored time.
 */
public class Day {
    private long time;
    private int weatherCode;
    private int lowTemperature;
    private int highTemperature;
    private String sunrise;
    private String sunset;
    private int humidity;
    private String conditions;
    private double windSpeed;
    private String windDirection;

    public String getTimeWithFormatPattern(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public int getWeatherCode() {
        return weatherCode;
    }

    public int getLowTemperature() {
        return lowTemperature;
    }

    public int getHighTemperature() {
        return highTemperature;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public int getHumidity() {
        return humidity;
    }

    public String getConditions() {
        return conditions;
    }

    public double getWindSpeed() {
        return windSpeed;
    }

    public String getWindDirection() {
        return windDirection;
    }
}
