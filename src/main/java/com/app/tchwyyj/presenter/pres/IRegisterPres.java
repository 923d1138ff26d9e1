/*
 * Presenter contract for registration: request an auth code, then go to the next step.
 */
package com.app.tchwyyj.presenter.pres;

public interface IRegisterPres {
    void getAuthCode();
    void next();
}
