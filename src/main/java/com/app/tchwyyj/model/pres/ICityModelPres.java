/*
 * Model entry point that starts loading city list data; CityImpl receives the result through
 * ICityModelListener.
 */
package com.app.tchwyyj.model.pres;

public interface ICityModelPres {
    void getCityListData();
}
