/*
 * Implements the login step of ILoginModelPre. startLogin builds a form map from the phone number
 * and password and sends it on the IO scheduler. It reports back through the ILoginModelListener
 * given at construction. Both success and failure arrive on the main thread through loginResult,
 * with failure marked by a null argument.
 */
package com.app.tchwyyj.model;

import android.content.Context;

import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.RegisterBean;
import com.app.tchwyyj.model.listener.ILoginModelListener;
import com.app.tchwyyj.model.pres.ILoginModelPre;
import com.app.tchwyyj.utils.ExceptionMsgUtil;
import com.app.tchwyyj.utils.L;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class LoginModelImpl implements ILoginModelPre {
    /**
     * Set once in the constructor; every login started by this instance reports to this one
     * listener.
     */
    private ILoginModelListener listener;
    private Context context;

    public LoginModelImpl(Context context, ILoginModelListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void startLogin(String phoneNum, String pwd) {
        HashMap<String, String> map =new HashMap<>();
        map.put("mobile",phoneNum);
        map.put("pwd",pwd);
        // The device field is always the fixed string "android".
        map.put("device","android");
        // The current time in milliseconds, so this value changes on every call and does not stay
        // the same for a device.
        map.put("device_id",String.valueOf(System.currentTimeMillis()));
        RetrofitClient.getInstance().getApiService().login(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<RegisterBean>>() {
                               @Override
                               public void accept(@NonNull BaseBean<RegisterBean> baseBean) throws Exception {
                                   // The wrapper is passed whole; a rejected password comes back
                                   // here as a normal result, not as an error.
                                   listener.loginResult(baseBean);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(@NonNull Throwable throwable) throws Exception {
                                   // A null argument means the request failed, so loginResult
                                   // implementations must check for null before reading the bean;
                                   // the listener is told before the hint is shown.
                                   listener.loginResult(null);
                                   ExceptionMsgUtil.hintMsg(context,throwable);
                                   L.e("startLogin数据异常 throwable = " + throwable);
                               }
                           }
                );
    }
}
