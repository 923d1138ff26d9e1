/*
 * Validates the phone number and password typed on the login screen, then starts the login through
 * LoginModelImpl, which reports back via loginResult because this class is its listener. A
 * successful reply registers a JPush alias from the device id. It then saves phone, id, token and
 * the user as JSON in SPUtils, sets MyApplication.user and tells the view. The constructor also
 * hooks the password field so that touching it checks the phone number first.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.app.tchwyyj.MyApplication;
import com.app.tchwyyj.activity.view.ILoginView;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.RegisterBean;
import com.app.tchwyyj.model.LoginModelImpl;
import com.app.tchwyyj.model.listener.ILoginModelListener;
import com.app.tchwyyj.model.pres.ILoginModelPre;
import com.app.tchwyyj.presenter.pres.ILoginPres;
import com.app.tchwyyj.utils.FormValidationUtil;
import com.app.tchwyyj.utils.SPUtils;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.ResourceSingleObserver;

import java.util.Set;

/**
 * Function:登录模块的P
 */

public class ILoginImpl implements ILoginPres, ILoginModelListener {
    private Context context;
    private ILoginView loginView;
    /**
     * Built with this as its ILoginModelListener, so each startLogin call ends in loginResult.
     */
    private ILoginModelPre loginModelPres;

    public ILoginImpl(Context context, ILoginView loginView) {
        this.context = context;
        this.loginView = loginView;
        loginModelPres = new LoginModelImpl(this.context, this);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        loginView.getEdtPwd().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                /*当点击密码框的时候，需要进行手机号码的校验*/
                String phoneNum = loginView.getPhoneNum().trim();
                if (phoneNum.equals("") || !FormValidationUtil.isMobile(phoneNum)) {
                    loginView.getEdtUserName().setError("请输入正确的手机号！");
                }

                // Returning false leaves the touch unconsumed, so the password field still gets
                // focus as usual; the check only flags an error on the phone field.
                return false;
            }
        });
    }

    /**
     * 登录处理
     */
    @Override
    public void login() {
        final String phoneNum = loginView.getPhoneNum().trim();
        final String pwd = loginView.getPwd().trim();
        // With no scheduler set, the Single runs at once on the calling thread. The phone is
        // checked before the password, so when both are wrong only the phone message appears.
        Single.create(new SingleOnSubscribe<String[]>() {

            @Override
            public void subscribe(@NonNull SingleEmitter<String[]> e) throws Exception {
                if (!phoneNum.equals("") && FormValidationUtil.isMobile(phoneNum)) {
                    if (!pwd.equals("") && FormValidationUtil.isPassword(pwd)) {
                        e.onSuccess(new String[]{phoneNum, pwd});
                    } else {
                        e.onError(new Exception("请输入正确的密码！"));
                    }
                } else {
                    e.onError(new Exception("请输入正确的手机号！"));
                }
            }
        }).subscribe(new ResourceSingleObserver<String[]>() {           //订阅者
            @Override
            public void onSuccess(@NonNull String[] strings) {
                // Progress shown here is dismissed in loginResult once the model answers.
                loginView.showProgress();
                loginModelPres.startLogin(strings[0], strings[1]);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                loginView.showText(e.getMessage());
            }
        });
    }

    /**
     * 登录结果处理
     *
     * @param bean 登录结果实体（泛型）
     */
    @Override
    public void loginResult(BaseBean<RegisterBean> bean) {
        // Progress is dismissed and the message shown for any non-null bean, but the session is
        // stored only when state is 1 and data is present.
        loginView.dismissProgress();
        if (bean != null) {
            loginView.showText(bean.getMsg());
            if (bean.getState() == 1) {         //登录成功
                RegisterBean data = bean.getData();
                if (data != null) {
                    // The push alias is the device id from the login reply; the callback ignores
                    // the result.
                    JPushInterface.setAlias(context, data.getDevice_id(), new TagAliasCallback() {
                        @Override
                        public void gotResult(int i, String s, Set<String> set) {

                        }
                    });
                    SPUtils.put(context, "phone", loginView.getPhoneNum());
                    SPUtils.put(context, "pwd", "");   // the password is not kept on the device; the token is
                    SPUtils.put(context, "id", String.valueOf(data.getId()));
                    SPUtils.put(context, "token", String.valueOf(data.getToken()));
                    // The whole RegisterBean is stored as JSON next to id and token.
                    // MyApplication.user is set before loginSucess, so code run from that callback
                    // already sees the new user.
                    SPUtils.put(context, "user", new Gson().toJson(data));
                    MyApplication.user = data;
                    loginView.loginSucess();
                }
            }
        }
    }
}
