/*
 * Exposes the shop-order detail, cancel and confirm-receipt requests as Observables. Each one
 * builds the id, token and order_id map through params and is wrapped by onMain, which subscribes
 * on io and observes and disposes on the main thread. The caller subscribes and handles errors
 * itself.
 */
package com.app.tchwyyj.model;

import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.ProductDetailsBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 商城订单详情 / 取消 / 确认收货: every call sends id, token and order_id; the caller subscribes.
 */
public class OrderDetailsModel {
    private HashMap<String, String> params(String id, String token, String order_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("token", token);
        map.put("order_id", order_id);
        return map;
    }

    /**
     * This wrapper is shared by all three public methods, so their threading cannot drift apart.
     */
    private <T> Observable<T> onMain(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseBean<ProductDetailsBean>> getProductDetails(String id, String token, String order_id) {
        return onMain(RetrofitClient.getInstance().getApiService().getProductDetails(params(id, token, order_id)));
    }

    public Observable<BaseBean> cancelProductOrder(String id, String token, String order_id) {
        return onMain(RetrofitClient.getInstance().getApiService().cancelProductOrder(params(id, token, order_id)));
    }

    /**
     * The confirm reply carries a String payload, unlike the cancel reply, which is an untyped
     * BaseBean.
     */
    public Observable<BaseBean<String>> completeOrder(String id, String token, String order_id) {
        return onMain(RetrofitClient.getInstance().getApiService().completeOrder(params(id, token, order_id)));
    }
}
