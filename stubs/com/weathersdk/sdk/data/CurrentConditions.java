// Stand-in for the weather SDK's CurrentConditions, written for this project: Gson-readable current weather (temperature in the server's unit, wind speed in mph).
package com.weathersdk.sdk.data;

public class CurrentConditions {
    private int temperature;
    private double windSpeed;
    private String windDirection;
    private String conditions;
    private int weatherCode;

    public int getTemperature() {
        return temperature;
    }

    public double getWindSpeed() {
        return windSpeed;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public String getConditions() {
        return conditions;
    }

    public int getWeatherCode() {
        return weatherCode;
    }
}
