// Stand-in for the Baidu map SDK's BitmapDescriptor (the SDK can't be had): a marker icon,
// kept as the drawable resource the MapView draws.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
