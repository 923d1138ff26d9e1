/*
 * Supplies the phone, auth code and two password entries, and receives success, auth-code label
 * and message callbacks.
 */
package com.app.tchwyyj.activity.view;

public interface IForgotView{
    String getAuthCode();
    String getPhoneNum();
    String getPwd0();
    String getPwd1();
    void forgotSucess();
    void setAuthCodeText(String str, boolean isFlag);
    void showText(String str);
}
