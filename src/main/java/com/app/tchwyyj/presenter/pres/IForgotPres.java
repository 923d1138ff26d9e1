/*
 * Presenter contract for the forgot-password screen: request an auth code, then submit.
 */
package com.app.tchwyyj.presenter.pres;

public interface IForgotPres {
    void submit();
    void getAuthCode();
}
