/*
 * Presenter for the registration screen: it checks the form values read from the view, asks the
 * model for a verification code, and runs a 60-second countdown on the get-code control.
 * getAuthCode checks only the phone number and passes it to the model. next checks phone, code,
 * password and confirmation in a fixed order and hands a filled RegisterEventBean to the view.
 * Both flows wrap their checks in a Single whose error carries the user-facing text, so the view
 * shows the message of the first failing check. authCodeMsg shows the model's message and starts
 * the countdown only for state 1.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;

import com.app.tchwyyj.activity.view.IRegisterView;
import com.app.tchwyyj.event.RegisterEventBean;
import com.app.tchwyyj.model.RegisterModelImpl;
import com.app.tchwyyj.model.listener.IRegisterModelListener;
import com.app.tchwyyj.model.pres.IRegisterModelPres;
import com.app.tchwyyj.presenter.pres.IRegisterPres;
import com.app.tchwyyj.utils.FormValidationUtil;
import com.app.tchwyyj.utils.MyCountDownTimer;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.ResourceSingleObserver;

/**
 * 注册P层
 *
 */

public class IRegisterImpl implements IRegisterPres, IRegisterModelListener {

    private Context context;
    private IRegisterView registerView;      //Ui层接口
    private IRegisterModelPres registerModelPres;   //和Model层交互接口

    //获取验证码的倒计时
    private MyCountDownTimer myCountDownTimer;


    public IRegisterImpl(Context context, IRegisterView registerView) {
        this.context = context;
        this.registerView = registerView;
        // The model is given this presenter as its IRegisterModelListener, so model results come
        // back into this object.
        this.registerModelPres = new RegisterModelImpl(this.context, this);
        // The timer must exist before authCodeMsg can call start on it, so it is built here in the
        // constructor.
        init();
    }

    private void init() {
        // 60000 ms total with a tick every 1000 ms, so the control counts down for one minute.
        myCountDownTimer = new MyCountDownTimer(60000L, 1000L);
        myCountDownTimer.addOnCountListener(new MyCountDownTimer.OnCountListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                //设置获取验证码的状态
                registerView.setAuthCodeText((millisUntilFinished / 1000) + "s", false);
            }

            // The control is enabled again and its text changes to a retry prompt.
            @Override
            public void onFinish() {
                //设置获取验证码的状态
                registerView.setAuthCodeText("重新获取验证码", true);
            }
        });
    }


    @Override
    public void getAuthCode() {
        // No scheduler is applied, so the check runs synchronously on the calling thread when
        // subscribe is called.
        Single.create(new SingleOnSubscribe <String>() {
            @Override
            public void subscribe(@NonNull SingleEmitter <String> e) throws Exception {
                String phoneNum = registerView.getPhoneNum().trim();        //获取设置的手机号码
                //判断是否为合法手机号码
                if (!phoneNum.equals("") && FormValidationUtil.isMobile(phoneNum)) {
                    //是手机号码，继续执行后面的操作
                    e.onSuccess(phoneNum);
                } else {
                    //不是正确的手机号码
                    e.onError(new Exception("请输入正确的手机号！"));
                }
            }
        }).subscribe(new ResourceSingleObserver <String>() {
            @Override
            public void onSuccess(@NonNull String s) {
                // Only a number that passed the check reaches the model.
                registerModelPres.getAuthCode(s);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // The message is the one given to onError above, so the text matches the failed
                // check.
                registerView.showText(e.getMessage());
            }
        });
    }

    @Override
    public void next() {
        // Checks run in order: phone, code, password, match. Only the first failure is reported.
        // With a valid phone, an empty code and mismatched passwords, the user sees only the
        // empty-code message.
        Single.create(new SingleOnSubscribe <RegisterEventBean>() {
            @Override
            public void subscribe(@NonNull SingleEmitter <RegisterEventBean> e) throws Exception {
                String phoneNum = registerView.getPhoneNum().trim();    //获取手机号码
                String authCode = registerView.getAuthCode().trim();    //获取验证码
                String pwd0 = registerView.getPwd0().trim();                //获取密码
                String pwd1 = registerView.getPwd1().trim();                //获取重复输入的密码
                //验证手机号码是否合法
                if (!phoneNum.equals("") && FormValidationUtil.isMobile(phoneNum)) {
                    //验证码是否为空
                    if (authCode.equals("")) {
                        //验证码为空
                        e.onError(new Exception("请输入验证码！"));
                    } else {
                        //密码是否为空或不合法
                        if (pwd0.equals("") || !FormValidationUtil.isPassword(pwd0)) {
                            //密码为空或不合法
                            e.onError(new Exception("请输入正确的密码！"));
                        } else {
                            //判断两次密码输入是否一致
                            if (!pwd0.equals(pwd1)) {
                                //两个密码不一致
                                e.onError(new Exception("两次密码输入不一致！"));
                            } else {
                                //全部验证通过
                                RegisterEventBean eventBean = new RegisterEventBean();
                                // Both password fields are stored after they have been shown to be
                                // equal.
                                eventBean.setMobile(phoneNum);
                                eventBean.setCode(authCode);
                                eventBean.setPwd(pwd0);
                                eventBean.setConfirm_pwd(pwd1);
                                // The invite code is not checked, only trimmed, so it may be
                                // empty.
                                eventBean.setInvite_code(registerView.getInviteCode().trim());
                                e.onSuccess(eventBean);
                            }
                        }
                    }
                } else {
                    //非法手机号
                    e.onError(new Exception("请输入正确的手机号！"));
                }
            }
        }).subscribe(new ResourceSingleObserver <RegisterEventBean>() {
            @Override
            public void onSuccess(@NonNull RegisterEventBean eventBean) {
                // The view receives the bean only when every check has passed.
                registerView.toPersonalInfoActivity(eventBean);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                registerView.showText(e.getMessage());
            }
        });
    }

    /**
     * 获取验证码返回消息结果
     */
    @Override
    public void authCodeMsg(int state, String msg) {
        // The message is shown for every state, including failures.
        registerView.showText(msg);
        // Only state 1 starts the countdown. For any other state the control stays usable, so the
        // user can ask again at once.
        if (state == 1) {
            //开启倒计时
            myCountDownTimer.start();
        }
    }
}
