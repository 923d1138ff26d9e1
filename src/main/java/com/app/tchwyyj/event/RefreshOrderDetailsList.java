package com.app.tchwyyj.event;

/**
 * 刷新商城订单列表, after an order changed to status.
 */
public class RefreshOrderDetailsList {

    private String status;

    public void setStatus(String status) {
        this.status = status;
    }
}
