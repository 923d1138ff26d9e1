/*
 * Builds the paged request for the shop order list and returns it as an Observable, without
 * subscribing. Work runs on the IO scheduler, items arrive on the main thread, and disposal also
 * happens on the main thread.
 */
package com.app.tchwyyj.model;

import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.ProductChangeBean;
import com.app.tchwyyj.utils.L;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class ProductChangeModel {

    /**
     * The caller must subscribe and handle both items and errors, since no handlers are attached
     * here. currPage is sent as "p" and pageSize as "pageNum", both as decimal strings.
     */
    public Observable<BaseBean<List<ProductChangeBean>>> getShopOrderList(String id, String token, String status,int currPage,int pageSize) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("token", token);
        map.put("order_status", status);
        map.put("p", String.valueOf(currPage));
        map.put("pageNum", String.valueOf(pageSize));
        L.e("getShopOrderList = "+map.toString());
        return RetrofitClient.getInstance().getApiService().getShopOrderList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread());
    }
}
