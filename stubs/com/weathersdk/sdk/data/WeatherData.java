// Stand-in for the weather SDK's WeatherData, written for this project: Gson-readable weather of one place; dataStatus 11 means the data is valid.
package com.weathersdk.sdk.data;

import java.util.ArrayList;
import java.util.List;

public class WeatherData {
    public CityData cityData = new CityData();
    public CurrentConditions currentConditions;
    public List<Day> dayForecast = new ArrayList<>();
    public List<Hour> hourForecast = new ArrayList<>();
    private int dataStatus;

    public int getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(int dataStatus) {
        this.dataStatus = dataStatus;
    }
}
