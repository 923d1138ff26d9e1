/*
 * Carries a published open class back to the publish page as an Intent extra, with its course,
 * task, price, place and counts, so it can be published again.
 */
package com.app.tchwyyj.event;

import java.io.Serializable;

/**
 * A published open class handed to the publish page to publish it again (an Intent extra).
 */
public class PublishClassEvent implements Serializable {

    /**
     * publicId is the class being published again. Every field is a String, so Java serialization
     * can write the whole object; a new field must be Serializable too, or putting the event into
     * an Intent throws when it is serialized.
     */
    private String publicId;
    private String course_id;
    private String course_name;
    private String task_name;
    /**
     * Counts and price are kept as text; parse before arithmetic.
     */
    private String partake_num;
    private String price;
    /**
     * The place is kept in parts (full address, province, city, district and street) alongside its
     * coordinates.
     */
    private String address;
    private String province;
    private String city;
    private String district;
    private String street;
    /**
     * Text, not double; parse both before making a LatLng.
     */
    private String latitude;
    private String longitude;
    private String courseTime;
    private String enrollNum;

    public String getPublicId() {
        return publicId;
    }

    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getPartake_num() {
        return partake_num;
    }

    public void setPartake_num(String partake_num) {
        this.partake_num = partake_num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public void setEnrollNum(String enrollNum) {
        this.enrollNum = enrollNum;
    }
}
