/*
 * Extends the password-reset form with an invite code and a hand-off that carries a
 * RegisterEventBean.
 */
package com.app.tchwyyj.activity.view;

import com.app.tchwyyj.event.RegisterEventBean;

public interface IRegisterView extends IForgotView {

    String getInviteCode();

    void toPersonalInfoActivity(RegisterEventBean registerEventBean);
}
