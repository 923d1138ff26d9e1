/*
 * Turns automatic order taking on or off through two requests to the shared Retrofit API service.
 * Each request is built from the caller's map, runs on the IO scheduler and delivers its result on
 * the main thread. Success is passed to an IModelDataResult listener. A failure goes to
 * ExceptionMsgUtil.hintMsg with the stored context and is logged, and the listener is not called.
 */
package com.app.tchwyyj.model;

import android.content.Context;

import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.model.listener.IModelDataResult;
import com.app.tchwyyj.utils.ExceptionMsgUtil;
import com.app.tchwyyj.utils.L;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class OrderRecSettingModel {

    /**
     * Needed only by the error handlers. It is held for the life of this object.
     */
    private Context context;

    public OrderRecSettingModel(Context context) {
        this.context = context;
    }

    /**
     * The listener is called only when a BaseBean arrives. A failed request leaves it without a
     * callback.
     */
    public void openAutoOrder(final Map<String,String> map, final IModelDataResult<BaseBean> listener){
        RetrofitClient.getInstance().getApiService().openAutoOrder(map)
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
                        L.e("开启自动接单 数据异常 throwable = "+throwable);

                    }
                });


    }

    /**
     * Mirrors openAutoOrder except for the endpoint and log text. Errors never reach the listener.
     */
    public void closeAutoOrder(final Map<String,String> map , final IModelDataResult<BaseBean> listener){
        RetrofitClient.getInstance().getApiService().closeAutoOrder(map)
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
                L.e("关闭自动接单 数据异常 throwable = "+throwable);

            }
        });
    }
}
