package com.app.tchwyyj.model.pres;

import java.util.Map;

/**
 * Model side of password reset. Results come back through IForgotModelListener, not as return
 * values.
 */
public interface IForgotModelPres {
    /**
     * 忘记密码人证码
     *
     * @param phoneNum
     */
    void getAuthCode(String phoneNum);

    /**
     * 忘记密码
     *
     * @param params
     */
    void submit(Map<String, String> params);
}
