/*
 * Fetches the order list. getOrderListData sends the caller's parameter map on the IO scheduler
 * and passes the full BaseBean list wrapper to the ModelDataResultListener on the main thread. On
 * failure the listener is skipped, and ExceptionMsgUtil.hintMsg receives the error and the stored
 * context.
 */
package com.app.tchwyyj.model;

import android.content.Context;

import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.base.ModelDataResultListener;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.OrderListBean;
import com.app.tchwyyj.utils.ExceptionMsgUtil;
import com.app.tchwyyj.utils.L;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class OrderModel {
    private Context context;

    public OrderModel(Context context) {
        this.context = context;
    }

    /**
     * No keys are added here; status filter, paging and credentials must already be in params.
     */
    public void getOrderListData(Map<String, String> params, final ModelDataResultListener<BaseBean<List<OrderListBean>>> listener) {
        RetrofitClient.getInstance().getApiService().orderList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<List<OrderListBean>>>() {
                               @Override
                               public void accept(@NonNull BaseBean<List<OrderListBean>> listBaseBean) throws Exception {
                                   // The list stays wrapped, so the listener handles status checks
                                   // and an empty list itself.
                                   listener.result(listBaseBean);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(@NonNull Throwable throwable) throws Exception {
                                   // Also reached if listener.result throws, since RxJava routes
                                   // success-consumer exceptions to this consumer.
                                   ExceptionMsgUtil.hintMsg(context,throwable);
                                   L.e("已接单 数据异常 throwable = " + throwable);
                               }
                           }
                );
    }

}
