/*
 * Loads one page of money-detail data. getPageData sends the caller's parameter map on the IO
 * scheduler and passes the full BaseBean to the IModelDataResult on the main thread. A failure
 * skips the listener and goes to ExceptionMsgUtil.hintMsg with the stored context.
 */
package com.app.tchwyyj.model;

import android.content.Context;

import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.MoneyDetailsBean;
import com.app.tchwyyj.model.listener.IModelDataResult;
import com.app.tchwyyj.utils.ExceptionMsgUtil;
import com.app.tchwyyj.utils.L;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class MoneyDetailsModel {
    /**
     * Used only to show the error hint.
     */
    private Context context;

    public MoneyDetailsModel(Context context) {
        this.context = context;
    }

    /**
     * Paging lives entirely in params; this method adds no keys, so the caller must supply the
     * page fields and credentials the endpoint expects.
     */
    public void getPageData(Map<String, String> params, final IModelDataResult<BaseBean<MoneyDetailsBean>> lis) {
        RetrofitClient.getInstance().getApiService().moneyDetails(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<BaseBean<MoneyDetailsBean>>() {
                               @Override
                               public void accept(@NonNull BaseBean<MoneyDetailsBean> baseBean) throws Exception {
                                   // The whole wrapper is handed on; an empty page arrives here as
                                   // a normal result.
                                   lis.result(baseBean);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(@NonNull Throwable throwable) throws Exception {
                                   // Also reached if lis.result throws, since RxJava sends
                                   // success-consumer exceptions to the error consumer; lis is
                                   // never called on failure.
                                   ExceptionMsgUtil.hintMsg(context,throwable);
                                   L.e("提现详情 数据异常 throwable = " + throwable);
                               }
                           }
                );
    }
}
