package com.app.tchwyyj.event;

/**
 * The withdrawal whose details 课时费详情 shows.
 */
public class MoneyDetailsEvent {

    private String orderID;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}
