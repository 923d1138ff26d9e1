/*
 * Builds the express-tracking query for one order from id, token and order_id. It returns that
 * query as an Observable that runs on the io scheduler and delivers and disposes on the main
 * thread. Nothing is sent until the caller subscribes.
 */
package com.app.tchwyyj.model;

import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.bean.logisticInfoBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 物流详情
 */
public class LogisticInfoModel {
    public Observable<logisticInfoBean> queryExpress(String id, String token, String order) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("token", token);
        map.put("order_id", order);
        return RetrofitClient.getInstance().getApiService().queryExpress(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread());
    }
}
