/*
 * Presenter for the left menu. It loads user-center data, uploads a new head image, and shows a
 * menu to choose album, camera or cancel. Requests use the id and token of MyApplication.user, and
 * a null callback result is treated as failure. setHead only asks the view to open the album or
 * camera. The upload is the separate call upLoadFile, which takes the file.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;

import com.app.tchwyyj.MyApplication;
import com.app.tchwyyj.base.ModelDataResultListener;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.HeadImgBean;
import com.app.tchwyyj.bean.UserCenterBean;
import com.app.tchwyyj.fragment.view.IMenuLeftView;
import com.app.tchwyyj.model.MenuLeftModel;
import com.app.tchwyyj.model.listener.IModelDataResult;
import com.app.tchwyyj.view.HeadCropMenuDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MenuLeftPres {
    private Context context;
    private IMenuLeftView view;
    private MenuLeftModel model;
    private String headImg;

    public MenuLeftPres(Context context, IMenuLeftView view) {
        this.context = context;
        this.view = view;
        this.model = new MenuLeftModel(this.context);
    }

    /**
     * 获取用户中心数据
     */
    public void getUserInfo() {
        model.getUserInfo(buildParams(), new IModelDataResult <BaseBean <UserCenterBean>>() {
            @Override
            public void result(BaseBean <UserCenterBean> data) {
                // Only a null result counts as an error. The state is not checked, and getData()
                // goes to the view as it is.
                if (data == null) {
                    view.showText("获取用户中心数据出错");
                } else {
                    view.setUserCenterData(data.getData());
                }
            }
        });
    }

    /**
     * 构建参数
     *
     * @return map
     */
    private Map <String, String> buildParams() {
        // Built fresh on each call, so it always holds the current user's id and token.
        Map <String, String> params = new HashMap <>();
        params.put("id", MyApplication.user.getId());
        params.put("token", MyApplication.user.getToken());
        return params;
    }

    /**
     * 更换头像
     *
     * @param file
     */
    public void upLoadFile(File file) {
        view.showProgress();
        // Unlike getUserInfo, the id and token are passed as separate arguments along with the
        // file, not as a map.
        model.uploadFile(MyApplication.user.getId(), MyApplication.user.getToken(), file, new ModelDataResultListener <BaseBean <HeadImgBean>>() {
            @Override
            public void result(BaseBean <HeadImgBean> data) {
                // Progress is dismissed before branching, so it closes on both failure and
                // success.
                view.dismissProgress();
                if (data == null) {
                    view.showText("上传头像错误");
                } else {
                    // The server message is shown for every state. Only state 1 reads the new head
                    // image from the response and hands it to the view.
                    view.showText(data.getMsg());
                    if (data.getState() == 1) {
                        //更换头像成功
                        view.updateHeadSuces(data.getData().getHeadimg());
                    }
                }
            }
        });
    }

    /**
     * 设置头像
     */
    public void setHead() {
        final HeadCropMenuDialog menuDialog = new HeadCropMenuDialog(context);
        // Each choice closes the dialog. Album and camera first ask the view to open its picker,
        // and cancel only closes.
        menuDialog.addMenuListener(new HeadCropMenuDialog.MenuListener() {
            @Override
            public void clickAlbum(HeadCropMenuDialog dialog) {
                view.openAlbum();
                dialog.dismiss();
            }

            @Override
            public void clickCamera(HeadCropMenuDialog dialog) {
                view.openCamera();
                dialog.dismiss();
            }

            @Override
            public void clickCancel(HeadCropMenuDialog dialog) {
                dialog.dismiss();
            }
        });
        // The dialog is shown only after its listener is attached, so no click is missed.
        menuDialog.show();
    }
}
