/*
 * Fetches the fans list. getMyFansData sends the caller's parameter map on the IO scheduler and
 * hands the full BaseBean list wrapper to the ModelDataResultListener on the main thread. On
 * failure the listener is skipped, and ExceptionMsgUtil.hintMsg gets the error and the stored
 * context.
 */
package com.app.tchwyyj.model;

import android.content.Context;

import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.base.ModelDataResultListener;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.MyFansBean;
import com.app.tchwyyj.utils.ExceptionMsgUtil;
import com.app.tchwyyj.utils.L;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class MyFansModel {
    private Context context;

    public MyFansModel(Context context) {
        this.context = context;
    }

    /**
     * No keys are added here, so paging values and credentials must already be in params.
     */
    public void getMyFansData(Map<String, String> params, final ModelDataResultListener<BaseBean<List<MyFansBean>>> listener) {
        RetrofitClient.getInstance().getApiService().getMyFans(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<List<MyFansBean>>>() {
                    @Override
                    public void accept(@NonNull BaseBean<List<MyFansBean>> listBaseBean) throws Exception {
                        // The list stays inside the wrapper; the listener has to check status and
                        // data, including an empty list.
                        listener.result(listBaseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The listener is not told about a failure, so a refresh indicator started
                        // by the caller is not stopped from here.
                        ExceptionMsgUtil.hintMsg(context, throwable);
                        L.e("粉丝列表 数据异常 throwable = " + throwable);
                    }
                }
                );
    }
}
