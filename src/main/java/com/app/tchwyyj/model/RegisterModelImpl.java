/*
 * Requests a verification code for a phone number, acting as the IRegisterModelPres
 * implementation. The call runs on the IO scheduler. On the main thread, the response's state and
 * message are forwarded to the IRegisterModelListener given at construction. A failure is passed
 * to ExceptionMsgUtil.hintMsg and logged, and the listener is not told about it.
 */
package com.app.tchwyyj.model;

import android.content.Context;

import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.model.listener.IRegisterModelListener;
import com.app.tchwyyj.model.pres.IRegisterModelPres;
import com.app.tchwyyj.utils.ExceptionMsgUtil;
import com.app.tchwyyj.utils.L;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RegisterModelImpl implements IRegisterModelPres {

    private Context context;
    /**
     * Fixed at construction and used for every getAuthCode call, so one instance reports to one
     * listener.
     */
    private IRegisterModelListener listener;

    public RegisterModelImpl(Context context, IRegisterModelListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void getAuthCode(String phoneNum){
        RetrofitClient.getInstance().getApiService().getAuthCode(phoneNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        // Only state and msg are unpacked here. Any other data in the response is
                        // dropped.
                        listener.authCodeMsg(baseBean.getState(),baseBean.getMsg());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ExceptionMsgUtil.hintMsg(context,throwable);
                        L.e("获取验证码 数据异常 throwable = "+throwable);
                    }
                });
    }
}
