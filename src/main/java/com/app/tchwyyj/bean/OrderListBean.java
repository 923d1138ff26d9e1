/*
 * Holds one lesson order of the teacher's order list as text fields, with a factory that builds a
 * bare row for tests.
 */
package com.app.tchwyyj.bean;

/**
 * A lesson order row (my orders). latitude/longitude: where the lesson is.
 */
public class OrderListBean {

    private String id;
    private String status;
    private String nickname;
    private String headimg;
    private String class_start_time;
    private String class_time;
    private String class_address;
    private String course_category;
    /**
     * Text, not numbers: parse both to double before placing a map point; a null or blank value
     * makes Double.parseDouble throw.
     */
    private String latitude;
    private String longitude;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getClass_start_time() {
        return class_start_time;
    }

    public String getClass_time() {
        return class_time;
    }

    public String getClass_address() {
        return class_address;
    }

    public String getCourse_category() {
        return course_category;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Sets only status, so every other getter on the result returns null; screens fed this row
     * must cope with null names, times and coordinates.
     */
    public static OrderListBean newTestBean(String status) {
        OrderListBean bean = new OrderListBean();
        bean.status = status;
        return bean;
    }
}
