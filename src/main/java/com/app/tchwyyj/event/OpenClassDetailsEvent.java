/*
 * Carries the order and the status used to open 公开课详情.
 */
package com.app.tchwyyj.event;

/**
 * Opens 公开课详情: the order and its status (100/200/300/50/666).
 */
public class OpenClassDetailsEvent {

    private String orderId;
    /**
     * The status code as text, so compare with equals, e.g. "300".equals(type).
     */
    private String type;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
