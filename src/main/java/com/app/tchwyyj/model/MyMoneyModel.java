/*
 * Fetches user-centre data for the money screen. getUserInfo sends the caller's map on the IO
 * scheduler and passes the full BaseBean to the IModelDataResult on the main thread. The endpoint
 * and handling match MenuLeftModel.getUserInfo. On failure only ExceptionMsgUtil.hintMsg is
 * called, with the stored context.
 */
package com.app.tchwyyj.model;

import android.content.Context;

import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.UserCenterBean;
import com.app.tchwyyj.model.listener.IModelDataResult;
import com.app.tchwyyj.utils.ExceptionMsgUtil;
import com.app.tchwyyj.utils.L;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class MyMoneyModel {
    private Context context;

    public MyMoneyModel(Context context) {
        this.context = context;
    }

    /**
     * The map is sent unchanged; the caller provides every key the user-centre endpoint needs.
     */
    public void getUserInfo(Map<String, String> map, final IModelDataResult<BaseBean<UserCenterBean>> listener) {
        RetrofitClient.getInstance().getApiService().userCenter(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<BaseBean<UserCenterBean>>() {
                            @Override
                            public void accept(@NonNull BaseBean<UserCenterBean> baseBean) throws Exception {
                                // The whole wrapper is forwarded, so balance fields are read from
                                // its payload by the listener.
                                listener.result(baseBean);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Also reached when listener.result throws, because RxJava routes
                                // success-consumer exceptions here.
                                ExceptionMsgUtil.hintMsg(context, throwable);
                                L.e("getUserInfo 数据异常 throwable = " + throwable);
                            }
                        }
                );
    }
}
