/*
 * Presenter contract for loading the city list, with no parameters.
 */
package com.app.tchwyyj.presenter.pres;

public interface ICityPres {
    void getCityListData();
}
