/*
 * Presenter for the forgot-password screen. It checks input, asks ForgotModelImpl for an auth code
 * or a password reset, and reacts to the model's answers. submit and getAuthCode each build a
 * Single that validates the view's fields and emits either the request data or an Exception. The
 * observer forwards valid data to the model and shows any error message through showText. The
 * model reports back through setForgotPwdBean and authCodeMsg. A successful auth-code request
 * starts a countdown that relabels the auth-code control.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;

import com.app.tchwyyj.activity.view.IForgotView;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.model.ForgotModelImpl;
import com.app.tchwyyj.model.listener.IForgotModelListener;
import com.app.tchwyyj.model.pres.IForgotModelPres;
import com.app.tchwyyj.presenter.pres.IForgotPres;
import com.app.tchwyyj.utils.FormValidationUtil;
import com.app.tchwyyj.utils.MyCountDownTimer;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.ResourceSingleObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 */

public class ForgotImpl implements IForgotPres, IForgotModelListener {
    private Context context;
    private IForgotView forgotView;

    /**
     * Created in init with this presenter as its IForgotModelListener, so model replies arrive at
     * setForgotPwdBean and authCodeMsg below.
     */
    private IForgotModelPres forgotModel;

    public ForgotImpl(Context context, IForgotView forgotView) {
        this.context = context;
        this.forgotView = forgotView;
        init();
    }

    /**
     * Must run before submit or getAuthCode, because both call forgotModel.
     */
    private void init() {
        forgotModel = new ForgotModelImpl(context, this);
    }

    @Override
    public void submit() {
        // With no scheduler set, the Single's validation runs on the calling thread as soon as
        // subscribe is called. A validation failure never reaches the model; its message text is
        // what the user sees.
        Single
                .create(new SingleOnSubscribe<Map<String, String>>() {
                    @Override
                    public void subscribe(@NonNull SingleEmitter<Map<String, String>> e) throws Exception {
                        String phoneNum = forgotView.getPhoneNum();
                        String authCode = forgotView.getAuthCode();
                        String pwd0 = forgotView.getPwd0();
                        String pwd1 = forgotView.getPwd1();
                        // Checks run in order: phone, auth code, password format, then matching
                        // passwords. The first failure ends the emission, so only one message is
                        // shown per attempt.
                        if (phoneNum.equals("") || !FormValidationUtil.isMobile(phoneNum)) {
                            e.onError(new Exception("请输入正确的手机号！"));
                            return;
                        }
                        if (authCode.equals("")) {
                            e.onError(new Exception("请输入验证码！"));
                            return;
                        }
                        if (pwd0.equals("") || !FormValidationUtil.isPassword(pwd0)) {
                            e.onError(new Exception("请输入正确的密码！"));
                            return;
                        }
                        // Checked only after pwd0 has passed isPassword, so pwd1 needs no format
                        // check of its own: if it matches, it has the same format.
                        if (!pwd0.equals(pwd1)) {
                            e.onError(new Exception("两次密码输入不一致！"));
                            return;
                        }
                        // Both password fields are sent, as pwd and confirm_pwd, even though they
                        // are already known to be equal.
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("mobile", phoneNum);
                        params.put("code", authCode);
                        params.put("pwd", pwd0);
                        params.put("confirm_pwd", pwd1);

                        e.onSuccess(params);
                    }
                })
                .subscribe(new ResourceSingleObserver<Map<String, String>>() {
                    @Override
                    public void onSuccess(@NonNull Map<String, String> params) {
                        // Hands the validated map to the model; the outcome comes back later
                        // through setForgotPwdBean.
                        forgotModel.submit(params);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        forgotView.showText(e.getMessage());
                    }
                });
    }

    @Override
    public void getAuthCode() {
        // The phone number is trimmed before validation, so surrounding spaces do not cause a
        // rejection, and the trimmed value is what the model receives.
        Single
                .create(new SingleOnSubscribe<String>() {
                    @Override
                    public void subscribe(@NonNull SingleEmitter<String> e) throws Exception {
                        String phone = forgotView.getPhoneNum().trim();
                        if (phone.equals("") || !FormValidationUtil.isMobile(phone)) {
                            e.onError(new Exception("请输入正确的手机号！"));
                            return;
                        }
                        e.onSuccess(phone);
                    }
                })
                .subscribe(new ResourceSingleObserver<String>() {
                    @Override
                    public void onSuccess(@NonNull String s) {
                        forgotModel.getAuthCode(s);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        forgotView.showText(e.getMessage());
                    }
                });

    }

    /**
     * 忘记密码，输入新密码
     *
     * @param bean
     */
    @Override
    public void setForgotPwdBean(BaseBean bean) {
        // A null bean shows the "backend data error" text and stops without calling forgotSucess.
        if (bean == null) {
            forgotView.showText("后台数据错误");
            return;
        }
        // Only state 1 counts as success. The server message at the end is shown whether or not
        // the reset succeeded.
        if (bean.getState() == 1) {
            //忘记密码成功
            forgotView.forgotSucess();
        }
        forgotView.showText(bean.getMsg());
    }

    @Override
    public void authCodeMsg(int code, String msg) {
        forgotView.showText(msg);
        // The message is always shown, but the countdown starts only when code is 1. Each
        // successful request creates a new timer.
        if (code == 1) {
            MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000L, 1000L);
            myCountDownTimer.addOnCountListener(new MyCountDownTimer.OnCountListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows whole seconds left, e.g. millisUntilFinished 45000 gives "45s", with
                    // false passed as the second argument while counting. onFinish restores the
                    // "get auth code again" text with true.
                    forgotView.setAuthCodeText(millisUntilFinished / 1000L + "s",false);
                }

                @Override
                public void onFinish() {
                    forgotView.setAuthCodeText("重新获取验证码",true);
                }
            });
            myCountDownTimer.start();
        }
    }
}
