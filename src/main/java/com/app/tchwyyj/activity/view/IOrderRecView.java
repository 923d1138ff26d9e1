/*
 * Shows a list of OrderRecBean entries, supplies an order ID and string coordinates, and has a
 * robOrder success callback.
 */
package com.app.tchwyyj.activity.view;

import com.app.tchwyyj.bean.OrderRecBean;

import java.util.List;

public interface IOrderRecView extends BaseProgress {
    void setOrderRecData(List<OrderRecBean> dataBean);
    void robOrderSucess();
    String getLatitude();
    String getLongitude();
    String getOrderID();
}
