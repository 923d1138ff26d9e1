/*
 * Callback that reports the outcome of an auth-code request as a numeric code and a message.
 */
package com.app.tchwyyj.model.listener;

public interface IRegisterModelListener {
    void authCodeMsg(int code,String msg);
}
