package com.app.tchwyyj.event;

/**
 * The city picked on the city list.
 */
public class CityEvent {

    private String cityName;

    public CityEvent(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }
}
