/*
 * Presenter contract for open-class order actions: end, start, cancel, end enrollment, load
 * details and delete. Each action is keyed by id, token and order_id.
 */
package com.app.tchwyyj.presenter.pres;

public interface IOpenClassDetailspres {
    void endOpenClass(String id, String token, String order_id);
    void startOpenClass(String id, String token, String order_id);
    void cancelOrder(String id, String token, String order_id);
    void endEnroll(String id, String token, String order_id);
    void orderDetails(String id, String token, String order_id);
    void delOpenClass(String id, String token, String order_id);
}
