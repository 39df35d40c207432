// Stand-in for the weather SDK's city data type, written for this project: Gson-readable; "-" and -999 mean unknown.
package com.weathersdk.sdk.data;

public class CityData {
    private String cityShowName = "-";
    private String cityShortName = "-";
    private String cityLongName = "-";
    private double cityLat = -999;
    private double cityLng = -999;

    public String getCityShowName() {
        return cityShowName;
    }

    public String getCityShortName() {
        return cityShortName;
    }

    public String getCityLongName() {
        return cityLongName;
    }

    public double getCityLat() {
        return cityLat;
    }

    public double getCityLng() {
        return cityLng;
    }
}
