/*
 * Contract for requesting location data through a Baidu BDLocationListener, and for stopping
 * location.
 */
package com.app.tchwyyj.baiduMap.model.view;

import com.baidu.location.BDLocationListener;

public interface IlocationModel {
    void getLocationData(BDLocationListener listener);
    public void stopLocation();
}
