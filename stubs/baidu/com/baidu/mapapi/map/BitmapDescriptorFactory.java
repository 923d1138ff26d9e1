// Stand-in for the Baidu map SDK's BitmapDescriptorFactory (the SDK can't be had).
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
