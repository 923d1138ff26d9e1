/*
 * Holds one system message about an order, with the order's status, the student and the lesson
 * times, and a setter for its read state.
 */
package com.app.tchwyyj.bean;

/**
 * A system message about an order. Times in Unix seconds; is_read "0": unread.
 */
public class SystemMessagesBean {

    private String id;
    private String title;
    private String content;
    private String is_read;
    /**
     * An int, unlike the rest, so compare with ==; a reply that omits it leaves the default 0.
     */
    private int order_status;
    private String order_id;
    private String create_time;
    private String nickname;
    private String mobile;
    private String headimg;
    /**
     * Seconds, like create_time: multiply by 1000 for a millisecond Date.
     */
    private String class_start_time;
    private String class_end_time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIs_read() {
        return is_read;
    }

    /**
     * Changes only this object, so a list can show the row as read without reloading.
     */
    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public int getOrder_status() {
        return order_status;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getClass_start_time() {
        return class_start_time;
    }

    public String getClass_end_time() {
        return class_end_time;
    }
}
