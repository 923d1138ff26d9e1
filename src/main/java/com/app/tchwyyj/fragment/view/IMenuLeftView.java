/*
 * View contract that receives user-center data and a new head image, and is asked to open the
 * camera or album.
 */
package com.app.tchwyyj.fragment.view;

import com.app.tchwyyj.activity.view.BaseProgress;
import com.app.tchwyyj.bean.UserCenterBean;

public interface IMenuLeftView extends BaseProgress {

    void setUserCenterData(UserCenterBean beanResult);

    void updateHeadSuces(String headImg);
    /**
     * 打开相机
     */
    void openCamera();

    /**
     * 打开相册
     */
    void openAlbum();
}
