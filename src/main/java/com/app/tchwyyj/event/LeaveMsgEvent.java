/*
 * Carries an order id and an optional second id, ocsID, for the leave-message screen. The
 * one-argument constructor leaves ocsID null, which is how CourseStateFragment posts it.
 */
package com.app.tchwyyj.event;

public class LeaveMsgEvent {
    private String orderID;
    private String ocsID;

    public String getOcsID() {
        return ocsID;
    }

    public void setOcsID(String ocsID) {
        this.ocsID = ocsID;
    }

    public LeaveMsgEvent(String orderID) {
        this.orderID = orderID;
    }
    public LeaveMsgEvent(String orderID,String ocsID) {
        this.orderID = orderID;
        this.ocsID=ocsID;
    }
    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}
