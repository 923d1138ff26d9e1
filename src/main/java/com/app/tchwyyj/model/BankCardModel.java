/*
 * Fetches the bank card list for the given request parameters and delivers the wrapped response to
 * a listener on the main thread. Errors are reported through ExceptionMsgUtil and logged, and they
 * do not reach the listener.
 */
package com.app.tchwyyj.model;

import android.content.Context;

import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.bean.BankCardBean;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.model.listener.IModelDataResult;
import com.app.tchwyyj.utils.ExceptionMsgUtil;
import com.app.tchwyyj.utils.L;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class BankCardModel {

    private Context context;

    public BankCardModel(Context context) {
        this.context = context;
    }


    /**
     * The request is issued on an IO scheduler thread. The list comes wrapped in BaseBean so that
     * the caller can check the status before reading the data, and it is passed on with no check
     * for a missing list.
     */
    public void getBankCardList(Map<String, String> params, final IModelDataResult<BaseBean<List<BankCardBean>>> lis) {
        RetrofitClient.getInstance().getApiService().bankCard(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<List<BankCardBean>>>() {

                    @Override
                    public void accept(@NonNull BaseBean<List<BankCardBean>> listBaseBean) throws Exception {
                        lis.result(listBaseBean);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The stored context is used only here, on the failure path.
                        ExceptionMsgUtil.hintMsg(context, throwable);
                        L.e("getBankCardList 数据异常 throwable = " + throwable);
                    }
                });
    }
}
