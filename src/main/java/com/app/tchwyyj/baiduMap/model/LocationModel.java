package com.app.tchwyyj.baiduMap.model;

import android.content.Context;

import com.app.tchwyyj.baiduMap.model.view.IlocationModel;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位. Each request starts its own client, so a listener asking again after a fix without a
 * city does not find the old listener still registered.
 */
public class LocationModel implements IlocationModel {
    private Context context;
    private LocationClient locationClient;

    public LocationModel(Context context) {
        this.context = context;
    }

    @Override
    public void getLocationData(BDLocationListener listener) {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        locationClient = new LocationClient(context.getApplicationContext());
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(listener);
        locationClient.start();
    }

    @Override
    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stop();
        }
    }
}
