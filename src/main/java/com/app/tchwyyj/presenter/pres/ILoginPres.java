/*
 * Presenter contract for login, with no parameters passed in.
 */
package com.app.tchwyyj.presenter.pres;

public interface ILoginPres {
    void login();
}
