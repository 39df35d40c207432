// Stand-in for the weather SDK's Hour, written for this project: Gson-readable hourly forecast; "time" is epoch milliseconds.
package com.weathersdk.sdk.data;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Hour {
    private long time;
    private int weatherCode;
    private int temperature;

    public String getTimeWithFormatPattern(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public int getWeatherCode() {
        return weatherCode;
    }

    public int getTemperature() {
        return temperature;
    }
}
