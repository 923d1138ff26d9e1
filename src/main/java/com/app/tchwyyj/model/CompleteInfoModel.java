/*
 * Loads the course category list, with no parameters, and gives the listener only the data part of
 * the response. The request runs on an IO thread and the result returns on the main thread.
 */
package com.app.tchwyyj.model;

import android.content.Context;

import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.base.ModelDataResultListener;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.CourseCategoryBean;
import com.app.tchwyyj.utils.ExceptionMsgUtil;
import com.app.tchwyyj.utils.L;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CompleteInfoModel {

    private Context context;

    public CompleteInfoModel(Context context) {
        this.context = context;
    }

    /**
     * The raw ModelDataResultListener receives getData() rather than the whole BaseBean, so the
     * response status and message are dropped here. Whatever the server sent as data is passed
     * straight through, including null.
     */
    public void getCourseCategory(final ModelDataResultListener listener){
        RetrofitClient.getInstance().getApiService().getCourseCategory()
                .subscribeOn(Schedulers.io()) //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())    //请求完成后在主线程更新UI
                .subscribe(new Consumer<BaseBean<List<CourseCategoryBean>>>() {
                    @Override
                    public void accept(@NonNull BaseBean<List<CourseCategoryBean>> listBaseBean) throws Exception {
                        listener.result(listBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On failure the listener is not called; the error goes to
                        // ExceptionMsgUtil and is logged under getCourseCategory.
                        ExceptionMsgUtil.hintMsg(context, throwable);
                        L.e("getCourseCategory 数据异常 throwable = " + throwable);
                    }
                });
    }


}
