/*
 * Holds one finished lesson of the 上课时长 list.
 */
package com.app.tchwyyj.bean;

/**
 * 上课时长 row: one finished lesson. class_length in seconds.
 */
public class TheClassTimeBean {

    private String class_start_time;
    private String course_category;
    /**
     * Text, so parse first; "2700" is 45 minutes and "5400" is 1.5 hours.
     */
    private String class_length;

    public String getClass_start_time() {
        return class_start_time;
    }

    public String getCourse_category() {
        return course_category;
    }

    public String getClass_length() {
        return class_length;
    }
}
