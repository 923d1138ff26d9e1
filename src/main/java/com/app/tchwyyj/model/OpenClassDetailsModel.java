/*
 * Wraps the open-class order endpoints for ending a class, starting it, cancelling the order,
 * ending enrollment and loading details, each as an Observable. Each public method builds the same
 * three-key map through params and passes the service call through onMain, so each request runs on
 * the io scheduler and reaches the subscriber on the main thread. Nothing is sent until the caller
 * subscribes, and the caller owns disposal and error handling.
 */
package com.app.tchwyyj.model;

import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.OpenClassDetailsBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 公开课订单: every call sends id, token and order_id; the caller subscribes.
 */
public class OpenClassDetailsModel {
    /**
     * A fresh map is built per call, so requests do not share or mutate each other's parameters.
     */
    private HashMap<String, String> params(String id, String token, String order_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("token", token);
        map.put("order_id", order_id);
        return map;
    }

    /**
     * The method is generic so the typed beans keep their types; unsubscribeOn moves disposal to
     * the main thread as well.
     */
    private <T> Observable<T> onMain(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseBean> endOpenClass(String id, String token, String order_id) {
        return onMain(RetrofitClient.getInstance().getApiService().endOpenClass(params(id, token, order_id)));
    }

    public Observable<BaseBean> startOpenClass(String id, String token, String order_id) {
        return onMain(RetrofitClient.getInstance().getApiService().startOpenClass(params(id, token, order_id)));
    }

    public Observable<BaseBean> cancelOrder(String id, String token, String order_id) {
        return onMain(RetrofitClient.getInstance().getApiService().cancelOpenClass(params(id, token, order_id)));
    }

    public Observable<BaseBean> endEnroll(String id, String token, String order_id) {
        return onMain(RetrofitClient.getInstance().getApiService().endEnroll(params(id, token, order_id)));
    }

    public Observable<BaseBean<OpenClassDetailsBean>> orderDetails(String id, String token, String order_id) {
        return onMain(RetrofitClient.getInstance().getApiService().orderDetails(params(id, token, order_id)));
    }
}
