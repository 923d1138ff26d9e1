/*
 * Holds one lesson order of the balance list with its fee.
 */
package com.app.tchwyyj.bean;

/**
 * A lesson order of the balance list. status -404: cancelled.
 */
public class TouchBalanceBean {

    private String id;
    /**
     * An int, so test with status == -404; a reply that omits it gives 0, which does not read as
     * cancelled.
     */
    private int status;
    private String nickname;
    private String class_start_time;
    private String course_category;
    /**
     * Text; parse before summing.
     */
    private String pay_all_price;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getNickname() {
        return nickname;
    }

    public String getClass_start_time() {
        return class_start_time;
    }

    public String getCourse_category() {
        return course_category;
    }

    public String getPay_all_price() {
        return pay_all_price;
    }
}
