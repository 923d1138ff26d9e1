/*
 * Carries the lesson address picked on the map: the point, its address text and parts, and the
 * course it is for.
 */
package com.app.tchwyyj.event;

import com.baidu.mapapi.model.LatLng;

/**
 * 上课地址, picked on the map.
 */
public class StuAddrCallBack {

    private String cityName;
    /**
     * A Baidu map LatLng, unlike PublishClassEvent's text coordinates; its latitude and longitude
     * are doubles.
     */
    private LatLng latLng;
    /**
     * The full address line; province, district and street hold its parts.
     */
    private String addr;
    private String province;
    private String district;
    private String street;
    private String course_id;
    private String course_name;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }
}
