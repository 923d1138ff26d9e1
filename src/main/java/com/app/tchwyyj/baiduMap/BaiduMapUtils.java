/*
 * Adds one marker to a Baidu map at the given latitude and longitude, using the given resource id
 * as its icon. Each call adds a new overlay and leaves earlier markers in place.
 */
package com.app.tchwyyj.baiduMap;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

public class BaiduMapUtils {
    public static void marker(BaiduMap mBaiduMap, double mCurrentLat, double mCurrentLon, int id){
        //定义Maker坐标点
        LatLng point = new LatLng(mCurrentLat, mCurrentLon);
//构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(id);
//构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
//在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
    }
}
