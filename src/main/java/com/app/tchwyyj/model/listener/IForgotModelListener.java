/*
 * Callbacks that return the password-reset result bean and the auth-code request's numeric code
 * and message.
 */
package com.app.tchwyyj.model.listener;

import com.app.tchwyyj.bean.BaseBean;

public interface IForgotModelListener {
    void setForgotPwdBean(BaseBean baseBean);

    void authCodeMsg(int code, String msg);
}
