/*
 * Loads the order hall list and places a grab-order request, both through the shared Retrofit API
 * service. Each request runs on the IO scheduler, and its result comes back on the Android main
 * thread. A successful response body goes to the caller's listener unchanged. A failure never
 * reaches the listener: it goes to ExceptionMsgUtil.hintMsg with the stored context and is logged
 * instead.
 */
package com.app.tchwyyj.model;

import android.content.Context;

import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.base.ModelDataResultListener;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.OrderRecBean;
import com.app.tchwyyj.utils.ExceptionMsgUtil;
import com.app.tchwyyj.utils.L;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * Des：大厅列表
 */
public class OrderRecModel {

    /**
     * Used only in the error branches, for ExceptionMsgUtil.hintMsg, so it must still be a usable
     * Context when a request fails.
     */
    private Context context;

    public OrderRecModel(Context context) {
        this.context = context;
    }

    /**
     * The map is passed unchanged as the request parameters. The listener fires only on success,
     * so a caller waiting on it gets no callback when the request fails.
     */
    public void getOrderRecData(Map<String,String> map , final ModelDataResultListener<BaseBean<List<OrderRecBean>>> listener) {
        RetrofitClient.getInstance().getApiService().getOrderRec(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<List<OrderRecBean>>>() {
                    @Override
                    public void accept(@NonNull BaseBean<List<OrderRecBean>> listBaseBean) throws Exception {
                        listener.result(listBaseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ExceptionMsgUtil.hintMsg(context,throwable);
                        L.e("接单大厅 数据异常 throwable = "+throwable);

                    }
                });
    }

    /**
     * Uses the same pattern as the list request, but with a plain BaseBean. The listener sees only
     * successful responses.
     */
    public void robOrder(Map<String,String> map , final ModelDataResultListener<BaseBean> listener) {
        RetrofitClient.getInstance().getApiService().robOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        listener.result(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ExceptionMsgUtil.hintMsg(context,throwable);
                        L.e("抢单 数据异常 throwable = "+throwable);

                    }
                });
    }
}
