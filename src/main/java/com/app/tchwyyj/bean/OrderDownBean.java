package com.app.tchwyyj.bean;

/**
 * A placed shop order. Also posted sticky to the pay pages.
 */
public class OrderDownBean {

    private String order_id;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
