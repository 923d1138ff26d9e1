/*
 * Holds one row of the shop order history as text fields.
 */
package com.app.tchwyyj.bean;

/**
 * A shop order row (兑换记录). create_time in Unix seconds.
 */
public class ProductChangeBean {

    private String id;
    private String status;
    /**
     * Parse it, then multiply by 1000 before handing it to Date or any formatter that takes
     * milliseconds.
     */
    private String create_time;
    private String main_picture;
    private String op_name;
    private String price;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getMain_picture() {
        return main_picture;
    }

    public String getOp_name() {
        return op_name;
    }

    public String getPrice() {
        return price;
    }
}
