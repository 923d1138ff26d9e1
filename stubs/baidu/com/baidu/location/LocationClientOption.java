// Stand-in for the Baidu location SDK's LocationClientOption (the SDK can't be had). Only the
// address flag changes what the stand-in LocationClient does.
package com.baidu.location;

public class LocationClientOption {
    boolean needAddress;

    /** The stand-in's positions are already in the one system the app uses. */
    public void setCoorType(String coorType) {
    }

    /** Whether fixes carry the city. */
    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
