/*
 * Presenter contract for shop orders: load details, cancel or confirm completion, each by id,
 * token and order_id.
 */
package com.app.tchwyyj.presenter.pres;

public interface IOrderDetailsPres {
    void getProductDetails(String id, String token, String order_id);
    void cancelProductOrder(String id, String token, String order_id);
    void completeOrder(String id, String token, String order_id);
}
