/*
 * Presenter contract for the main screen: start locating and save a city name.
 */
package com.app.tchwyyj.presenter.pres;

public interface IMainPres {
    void startLocation();
    void saveCity(String cityName);
}
