// Stand-in for the Baidu location SDK's BDLocation (the SDK can't be had): a position fix.
package com.baidu.location;

public class BDLocation {
    double latitude;
    double longitude;
    String city;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The fix's city, such as "北京市"; null unless the option asked for the address. */
    public String getCity() {
        return city;
    }
}
