// Stand-in for the weather SDK's AmberLocation, written for this project: the coordinates weather is asked for.
package com.weathersdk.sdk.location;

public class AmberLocation {
    private float latitude;
    private float longitude;
    private boolean canUse;
    private int locationResultCode;

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public boolean isCanUse() {
        return canUse;
    }

    public void setCanUse(boolean canUse) {
        this.canUse = canUse;
    }

    public void setLocationResultCode(int locationResultCode) {
        this.locationResultCode = locationResultCode;
    }
}
