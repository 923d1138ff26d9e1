/*
 * Supplies an order ID and receives an order-details bean, plus progress and text feedback.
 */
package com.app.tchwyyj.activity.view;

import com.app.tchwyyj.bean.OrderDetailsBean;

public interface ICourseCancelSuccessView extends BaseProgress {
    void showText(String str);
    void setOrderData(OrderDetailsBean bean);
    String getOrderID();
}
