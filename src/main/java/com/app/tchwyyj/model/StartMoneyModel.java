/*
 * Submits a withdrawal request built from the caller's map. The request runs on the IO scheduler
 * and its result comes back on the main thread. A successful BaseBean goes to the IModelDataResult
 * listener. A failure goes to ExceptionMsgUtil.hintMsg with the stored context and is logged, and
 * the listener gets no callback.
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

public class StartMoneyModel {

    /**
     * Read only when a request fails.
     */
    private Context context;

    public StartMoneyModel(Context context) {
        this.context = context;
    }

    /**
     * The map is sent unchanged as the request parameters. The listener is called at most once,
     * and only on success.
     */
    public void moneyRequest(Map<String,String> map , final IModelDataResult<BaseBean> lis) {
        RetrofitClient.getInstance().getApiService().moneyRequest(map)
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
                        // On failure the caller's listener never hears back, so any waiting state
                        // it holds must be cleared some other way.
                        ExceptionMsgUtil.hintMsg(context,throwable);
                        L.e("提现 数据异常 throwable = "+throwable);
                    }
                });
    }
}
