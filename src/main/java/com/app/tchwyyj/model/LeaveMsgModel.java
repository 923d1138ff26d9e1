/*
 * Sends leave-message requests: one loads the message record list and one posts a message, each
 * from a caller-built parameter map. Both run on the IO scheduler and call back the
 * IModelDataResult on the main thread. On failure the listener is not called, and
 * ExceptionMsgUtil.hintMsg receives the stored context and the error.
 */
package com.app.tchwyyj.model;

import android.content.Context;

import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.LeaveMsgRecordBean;
import com.app.tchwyyj.model.listener.IModelDataResult;
import com.app.tchwyyj.utils.ExceptionMsgUtil;
import com.app.tchwyyj.utils.L;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class LeaveMsgModel {
    /**
     * Needed only by the error handlers, which pass it to ExceptionMsgUtil.hintMsg.
     */
    private Context context;

    public LeaveMsgModel(Context context) {
        this.context = context;
    }

    /**
     * The map is forwarded untouched; paging keys and credentials must already be in it.
     */
    public void getLeaveInfoRecordData(Map<String, String> map, final IModelDataResult<List<LeaveMsgRecordBean>> listener) {
        RetrofitClient.getInstance().getApiService().getLeaveMsgRecord(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<List<LeaveMsgRecordBean>>>() {
                               @Override
                               public void accept(@NonNull BaseBean<List<LeaveMsgRecordBean>> leaveInfoRecordBeen) throws Exception {
                                   // Unlike leaveInfo, only the payload from getData() is passed
                                   // on, so the listener never sees the wrapper's status fields.
                                   listener.result(leaveInfoRecordBeen.getData());
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(@NonNull Throwable throwable) throws Exception {
                                   // Also reached if listener.result throws, since RxJava sends
                                   // success-consumer exceptions to the error consumer.
                                   ExceptionMsgUtil.hintMsg(context, throwable);
                                   L.e("getLeaveInfoRecordData 数据异常 throwable = " + throwable);
                               }
                           }
                );
    }

    /**
     * The listener gets the raw BaseBean, so success has to be read from the wrapper itself.
     */
    public void leaveInfo(Map<String, String> map, final IModelDataResult<BaseBean> listener) {
        RetrofitClient.getInstance().getApiService().leaveInfo(map)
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
                                   // No callback reaches the listener on failure, unlike
                                   // OpenClassLeaveMsgModel, which reports null.
                                   ExceptionMsgUtil.hintMsg(context, throwable);
                                   L.e("leaveInfo 数据异常 throwable = " + throwable);
                               }
                           }
                );
    }
}
