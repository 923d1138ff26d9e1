/*
 * Requests the money history list for the given parameters and passes the full wrapped response to
 * the caller's listener on the main thread. Network errors skip the listener; they go to
 * ExceptionMsgUtil and are logged.
 */
package com.app.tchwyyj.model;

import android.content.Context;

import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.HistoryMoneyBean;
import com.app.tchwyyj.model.listener.IModelDataResult;
import com.app.tchwyyj.utils.ExceptionMsgUtil;
import com.app.tchwyyj.utils.L;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class HistoryMoneyModel {

    private Context context;

    public HistoryMoneyModel(Context context) {
        this.context = context;
    }


    /**
     * params are forwarded to historyMoneyList untouched, so any paging keys must already be in
     * the map. The response is handed to lis as is, even one whose status marks a failure.
     */
    public void getListData(Map<String, String> params, final IModelDataResult<BaseBean<HistoryMoneyBean>> lis) {
        RetrofitClient.getInstance().getApiService().historyMoneyList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<HistoryMoneyBean>>() {

                    @Override
                    public void accept(@NonNull BaseBean<HistoryMoneyBean> baseBean) throws Exception {
                        lis.result(baseBean);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ExceptionMsgUtil.hintMsg(context, throwable);
                        L.e("getListData 数据异常 throwable = " + throwable);
                    }
                });
    }
}
