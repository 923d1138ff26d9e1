/*
 * Receives a UserCenterBean to fill the screen, with progress feedback.
 */
package com.app.tchwyyj.activity.view;

import com.app.tchwyyj.bean.UserCenterBean;

public interface IMyMoneyView extends BaseProgress {
    void setUserInfoData(UserCenterBean userCenterBean);
}
