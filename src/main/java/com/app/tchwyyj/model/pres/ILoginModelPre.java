/*
 * Model entry point that starts a login with a phone number and a password.
 */
package com.app.tchwyyj.model.pres;

public interface ILoginModelPre {
    void startLogin(String phone, String pwd);
}
