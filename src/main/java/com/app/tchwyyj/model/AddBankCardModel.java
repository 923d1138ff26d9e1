/*
 * Sends a request to add a bank card through the shared Retrofit API service and hands the
 * response to the caller's listener. The request runs on an IO thread and both callbacks run on
 * the Android main thread, so the listener may update views directly.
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

public class AddBankCardModel {

    /**
     * Used only on the error path, where it is passed to ExceptionMsgUtil.
     */
    private Context context;

    public AddBankCardModel(Context context) {
        this.context = context;
    }


    /**
     * The whole BaseBean goes to lis unchanged, including a response whose status reports a
     * failure. On a network or parse error lis is never called, so a caller that shows progress
     * until lis fires gets no signal on that path.
     */
    public void addBankCard(Map<String, String> params, final IModelDataResult<BaseBean> lis) {
        RetrofitClient.getInstance().getApiService().addBank(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {

                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        lis.result(baseBean);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ExceptionMsgUtil.hintMsg(context, throwable);
                        L.e("addBankCard 数据异常 throwable = " + throwable);
                    }
                });
    }
}
