/*
 * Holds an order id, a Baidu map point and a Page state for the course details screen.
 * CourseStateFragment reads it as a sticky event; when rebuilt from saved state, only the order id
 * is set.
 */
package com.app.tchwyyj.event;

import com.baidu.mapapi.model.LatLng;

public class CourseDetailsActEvent {
    private String orderID;
    private LatLng latLng;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    //0是待开始,1是已开始,2是待评价,3是已评价
    private Page page;
    public enum Page{
        WAIT_START,START,EVALUATE,EVALUATED
    }
    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}
