/*
 * Presenter contract for querying one order's logistics by id, token and order.
 */
package com.app.tchwyyj.presenter.pres;

public interface ILogisticInfoPres {
    void queryExpress(String id, String token, String order);
}
