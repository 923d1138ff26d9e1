package com.app.tchwyyj.event;

import com.baidu.mapapi.model.LatLng;

/**
 * Opens 接单中心 at the teacher's position.
 */
public class OrderRecEvent {

    private LatLng latLng;

    public OrderRecEvent(LatLng latLng) {
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
