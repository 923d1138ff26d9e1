package com.app.tchwyyj.model.pres;

/**
 * The outcome comes back through IRegisterModelListener.authCodeMsg with a code and a message.
 */
public interface IRegisterModelPres {
    /**
     * 获取验证码
     */
    void getAuthCode(String phone);
}
