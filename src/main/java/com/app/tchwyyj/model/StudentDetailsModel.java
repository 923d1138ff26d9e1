/*
 * Fetches a student's details and that student's comment list as two separate requests to the
 * shared Retrofit API service. Each request takes its parameters from the caller's map, runs on
 * the IO scheduler and delivers its result to a ModelDataResultListener on the main thread. The
 * two calls share only the stored context and run independently, so their results can arrive in
 * either order. A failure in either goes to ExceptionMsgUtil.hintMsg and is logged, and the
 * listener is not called.
 */
package com.app.tchwyyj.model;

import android.content.Context;

import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.base.ModelDataResultListener;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.StuCommentBean;
import com.app.tchwyyj.bean.StudentDetailsBean;
import com.app.tchwyyj.utils.ExceptionMsgUtil;
import com.app.tchwyyj.utils.L;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class StudentDetailsModel {

    /**
     * Used only to report failures from either request.
     */
    private Context context;

    public StudentDetailsModel(Context context) {
        this.context = context;
    }

    /**
     * Passes the whole BaseBean on success. A failed request gives no callback.
     */
    public void getStuDetails(Map<String,String> map , final ModelDataResultListener<BaseBean<StudentDetailsBean>> listener) {
        RetrofitClient.getInstance().getApiService().stuDetails(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<StudentDetailsBean>>() {
                    @Override
                    public void accept(@NonNull BaseBean<StudentDetailsBean> studentDetailsBeanBaseBean) throws Exception {
                        listener.result(studentDetailsBeanBaseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ExceptionMsgUtil.hintMsg(context,throwable);
                        L.e("学生介绍 数据异常 throwable = "+throwable);
                    }
                });
    }

    /**
     * Independent of getStuDetails: neither call waits for the other, so a screen that needs both
     * must handle them finishing in any order.
     */
    public void getStuCommentList(Map<String,String> map , final ModelDataResultListener<BaseBean<List<StuCommentBean>>> listener) {
        RetrofitClient.getInstance().getApiService().stuComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<List<StuCommentBean>>>() {
                    @Override
                    public void accept(@NonNull BaseBean<List<StuCommentBean>> stuCommentBeanBaseBean) throws Exception {
                        listener.result(stuCommentBeanBaseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The error is shown and logged, but the listener is not called, so a
                        // comment list waiting to load stays unchanged.
                        ExceptionMsgUtil.hintMsg(context,throwable);
                        L.e("学生评论列表 数据异常 throwable = "+throwable);
                    }
                });
    }
}
