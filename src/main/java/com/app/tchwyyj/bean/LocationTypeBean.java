/*
 * Pairs a city name with its label for display. It is set only through the constructor and has no
 * setters, so each instance stays as built.
 */
package com.app.tchwyyj.bean;

/**
 * The located city and its label (定位城市).
 */
public class LocationTypeBean {

    private String locationName;
    private String locationType;

    public String getLocationName() {
        return locationName;
    }

    public String getLocationType() {
        return locationType;
    }

    public LocationTypeBean(String locationName, String locationType) {
        this.locationName = locationName;
        this.locationType = locationType;
    }
}
