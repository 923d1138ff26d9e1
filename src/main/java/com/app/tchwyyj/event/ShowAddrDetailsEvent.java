/*
 * Carries a destination point and address, plus an optional start point and address, for the
 * address details screen. The two-argument constructor fills only the destination, and the start
 * pair stays null unless its setters run. CourseStateFragment posts it sticky with only latLng
 * set, leaving both addresses null.
 */
package com.app.tchwyyj.event;

import com.baidu.mapapi.model.LatLng;

public class ShowAddrDetailsEvent {
    private LatLng latLng;
    private String addr;
    private LatLng startLatLng;
    private String startaddr;

    public ShowAddrDetailsEvent() {

    }

    public ShowAddrDetailsEvent(LatLng latLng, String addr) {
        this.latLng = latLng;
        this.addr = addr;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public LatLng getStartLatLng() {
        return startLatLng;
    }

    public void setStartLatLng(LatLng latLng) {
        startLatLng = latLng;
    }

    public String getStartaddr() {
        return startaddr;
    }

    public void setStartaddr(String addr) {
        startaddr = addr;
    }
}
