/*
 * Implements the network side of the password-reset flow: requesting a verification code for a
 * phone number and submitting the reset form. Both results go to the single IForgotModelListener
 * given at construction, so the listener must exist before either method is called. It receives
 * its callbacks on the main thread.
 */
package com.app.tchwyyj.model;

import android.content.Context;

import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.model.listener.IForgotModelListener;
import com.app.tchwyyj.model.pres.IForgotModelPres;
import com.app.tchwyyj.utils.ExceptionMsgUtil;
import com.app.tchwyyj.utils.L;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class ForgotModelImpl implements IForgotModelPres {
    private Context context;
    /**
     * Fixed for the object's lifetime; both request paths report to it.
     */
    private IForgotModelListener listener;

    public ForgotModelImpl(Context context, IForgotModelListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void getAuthCode(String phoneNum) {
        RetrofitClient.getInstance().getApiService().getAuthCode(phoneNum)
                .subscribeOn(Schedulers.io()) //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())    //请求完成后在主线程更新UI
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        listener.authCodeMsg(baseBean.getState(), baseBean.getMsg());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ExceptionMsgUtil.hintMsg(context,throwable);
                        L.e("getAuthCode 数据异常 throwable = " + throwable);
                    }
                });

    }

    @Override
    public void submit(Map<String, String> map) {
        RetrofitClient.getInstance().getApiService().getForgotPwd(map)
                .subscribeOn(Schedulers.io()) //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())    //请求完成后在主线程更新UI
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean forgotPwdBean) throws Exception {
                        listener.setForgotPwdBean(forgotPwdBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On error neither listener method is called; the only results are the
                        // ExceptionMsgUtil call and a log entry.
                        ExceptionMsgUtil.hintMsg(context,throwable);
                        L.e("submit 数据异常 throwable = " + throwable);
                    }
                });
    }
}
