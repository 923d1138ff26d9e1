/*
 * Backs the home page: one call loads the page data, and two calls switch order taking on or off.
 * Each call sends its parameter map through the shared API service on an IO thread and delivers
 * the full BaseBean to a ModelDataResultListener on the main thread, where the caller can update
 * views. Errors bypass the listener; they are reported through ExceptionMsgUtil with the stored
 * context and logged with the method's name.
 */
package com.app.tchwyyj.model;

import android.content.Context;

import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.base.ModelDataResultListener;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.HomePageBean;
import com.app.tchwyyj.utils.ExceptionMsgUtil;
import com.app.tchwyyj.utils.L;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class HomePageModel {

    private Context context;

    public HomePageModel(Context context) {
        this.context = context;
    }

    /**
     * The listener gets the whole response, so it can check the status before reading
     * HomePageBean. A failure leaves the listener uncalled, so any state it would reset stays as
     * it was.
     */
    public void getHomePageData(Map<String, String> params, final ModelDataResultListener<BaseBean<HomePageBean>> listener){
        RetrofitClient.getInstance().getApiService().getHomePageData(params)
                .subscribeOn(Schedulers.io()) //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())    //请求完成后在主线程更新UI
                .subscribe(new Consumer<BaseBean<HomePageBean>>() {
                    @Override
                    public void accept(@NonNull BaseBean<HomePageBean> homePageBeanBaseBean) throws Exception {
                        listener.result(homePageBeanBaseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ExceptionMsgUtil.hintMsg(context, throwable);
                        L.e("getHomePageData 数据异常 throwable = " + throwable);
                    }
                });
    }


    /**
     * 开启接单
     * @param params
     * @param listener
     */
    public void openOrder(Map<String,String> params, final ModelDataResultListener<BaseBean> listener) {
        // Opening and closing differ only in the endpoint, and the response carries just a status
        // and a message. This class keeps no record of whether order taking is on, so that state
        // lives with the caller.
        RetrofitClient.getInstance().getApiService().openOrder(params)
                .subscribeOn(Schedulers.io()) //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())    //请求完成后在主线程更新UI
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        listener.result(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ExceptionMsgUtil.hintMsg(context,throwable);
                        L.e("openOrder 数据异常 throwable = " + throwable);
                    }
                });

    }

    /**
     * 关闭接单
     * @param map
     * @param listener
     */
    public void closeOrder(Map<String, String> map,final ModelDataResultListener<BaseBean> listener) {
        // Same flow as openOrder. Calling it when order taking is already off still sends the
        // request, because nothing here checks.
        RetrofitClient.getInstance().getApiService().closeOrder(map)
                .subscribeOn(Schedulers.io()) //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())    //请求完成后在主线程更新UI
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        listener.result(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ExceptionMsgUtil.hintMsg(context,throwable);
                        L.e("closeOrder 数据异常 throwable = " + throwable);
                    }
                });
    }
}
