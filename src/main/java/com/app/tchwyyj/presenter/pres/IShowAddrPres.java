/*
 * Presenter contract for checkNaviMap, and for startNaviMap toward a latitude and longitude given
 * as strings.
 */
package com.app.tchwyyj.presenter.pres;

public interface IShowAddrPres {
    void checkNaviMap();
    void startNaviMap(String latitude, String longitude);
}
