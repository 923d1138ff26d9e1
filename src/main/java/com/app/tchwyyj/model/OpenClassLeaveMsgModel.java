/*
 * Loads and posts leave messages against the class endpoints, with the same shape as
 * LeaveMsgModel. Both calls run on the IO scheduler and reach the IModelDataResult on the main
 * thread. Unlike LeaveMsgModel, a failure is reported to the listener as null, and
 * ExceptionMsgUtil.hintMsg is not called.
 */
package com.app.tchwyyj.model;

import android.content.Context;

import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.LeaveMsgRecordBean;
import com.app.tchwyyj.model.listener.IModelDataResult;
import com.app.tchwyyj.utils.L;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class OpenClassLeaveMsgModel {
    private Context context;

    public OpenClassLeaveMsgModel(Context context) {
        this.context = context;
    }

    /**
     * The map is forwarded as given; the caller supplies the class and paging keys.
     */
    public void getLeaveInfoRecordData(Map<String, String> map, final IModelDataResult<List<LeaveMsgRecordBean>> listener) {
        RetrofitClient.getInstance().getApiService().getClassLeaveMsgRecord(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<List<LeaveMsgRecordBean>>>() {
                               @Override
                               public void accept(@NonNull BaseBean<List<LeaveMsgRecordBean>> leaveInfoRecordBeen) throws Exception {
                                   // Only the payload from getData() is passed on, so the listener
                                   // cannot see the wrapper's status.
                                   listener.result(leaveInfoRecordBeen.getData());
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(@NonNull Throwable throwable) throws Exception {
                                   // Null marks a failure, so the listener must handle a null
                                   // list. This branch also runs if listener.result itself throws,
                                   // which calls the listener a second time.
                                   listener.result(null);
                                   L.e("获取留言记录错误 "+throwable.getMessage());
                               }
                           }
                );
    }

    public void leaveInfo(Map<String, String> map, final IModelDataResult<BaseBean> listener) {
        RetrofitClient.getInstance().getApiService().classLeaveInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                               @Override
                               public void accept(@NonNull BaseBean baseBean) throws Exception {
                                   // The raw wrapper is forwarded; success must be read from its
                                   // status.
                                   listener.result(baseBean);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(@NonNull Throwable throwable) throws Exception {
                                   // A null result means the post failed, so listeners must check
                                   // for null before reading the bean.
                                   listener.result(null);
                                   L.e("留言出错 "+throwable.getMessage());
                               }
                           }
                );
    }
}
