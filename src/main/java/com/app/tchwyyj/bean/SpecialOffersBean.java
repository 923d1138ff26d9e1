/*
 * Holds one row of the 特惠消息 list, with a setter so the row's read state can change in place.
 */
package com.app.tchwyyj.bean;

/**
 * 特惠消息 row. is_read "0": unread.
 */
public class SpecialOffersBean {

    private String id;
    private String title;
    private String create_time;
    private String is_read;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getIs_read() {
        return is_read;
    }

    /**
     * Changes only this object, so the list can redraw the row without a reload; the server is not
     * told by this call.
     */
    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }
}
