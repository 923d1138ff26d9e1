/*
 * Holds one untaken order from the order hall, including the student who placed it and how far
 * away it is.
 */
package com.app.tchwyyj.bean;

/**
 * An order of the order hall, not taken yet. distance in metres.
 */
public class OrderRecBean {

    private String id;
    private String student_id;
    private String nickname;
    private String headimg;
    private String class_start_time;
    private String class_time;
    private String class_address;
    private String course_category;
    /**
     * Kept as text, so parse before sorting or converting: as strings "900" sorts after "1200",
     * and "1500" is 1.5 km.
     */
    private String distance;

    public String getId() {
        return id;
    }

    public String getStudent_id() {
        return student_id;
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

    public String getDistance() {
        return distance;
    }
}
