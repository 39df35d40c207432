/*
 * Serializable holder with read-only getters for a location's coordinates and its continent,
 * country, subdivision and city names. Nothing in the class sets the fields, so they keep their
 * defaults (0.0 or null) unless filled by deserialization or reflection.
 */
package com.calvofen.call.colorphone.callerscreen.flash.data.entity;

import java.io.Serializable;

/**
 * Caller region: coordinates plus the place names used when the Geocoder finds nothing.
 */
public class CityEntity implements Serializable {

    private double latitude;
    private double longitude;
    private String continent;
    private String country;
    private String subdivisions;
    private String city;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getContinent() {
        return continent;
    }

    public String getCountry() {
        return country;
    }

    public String getSubdivisions() {
        return subdivisions;
    }

    public String getCity() {
        return city;
    }
}
