/*
 * Presenter contract for loading shop orders by order_status, with p and pageNum.
 */
package com.app.tchwyyj.presenter.pres;

public interface IProductChangePres {
    void getShopOrderList(String id, String token, String order_status, int p, int pageNum);
}
