/*
 * Supplies an order ID and receives the MoneyDetailsBean to display.
 */
package com.app.tchwyyj.activity.view;

import com.app.tchwyyj.bean.MoneyDetailsBean;

public interface IMoneyDetailsView extends BaseProgress {
    void setPageData(MoneyDetailsBean bean);

    String getOrderID();
}
