/*
 * Login form that exposes both the entered strings and the raw EditText widgets, plus success and
 * message callbacks.
 */
package com.app.tchwyyj.activity.view;

import android.widget.EditText;

public interface ILoginView extends BaseProgress {
    String getPhoneNum();
    String getPwd();
    void loginSucess();
    EditText getEdtPwd();
    EditText getEdtUserName();
    void showText(String str);
}
