/*
 * Loads the user's account data for the money page. It shows progress, requests user info with the
 * id and token of MyApplication.user, and hides progress when the callback arrives. A null result
 * shows an error. Otherwise the data goes to the view.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;

import com.app.tchwyyj.MyApplication;
import com.app.tchwyyj.activity.view.IMyMoneyView;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.UserCenterBean;
import com.app.tchwyyj.model.MyMoneyModel;
import com.app.tchwyyj.model.listener.IModelDataResult;

import java.util.HashMap;
import java.util.Map;

public class MyMoneyPres {

    private Context context;
    private IMyMoneyView view;
    private MyMoneyModel model;

    public MyMoneyPres(Context context, IMyMoneyView view) {
        this.context = context;
        this.view = view;
        this.model = new MyMoneyModel(this.context);
    }

    /**
     * 请求用户信息数据
     */
    public void getUserInfo() {
        view.showProgress();
        model.getUserInfo(buildParams(), new IModelDataResult <BaseBean <UserCenterBean>>() {
            @Override
            public void result(BaseBean <UserCenterBean> data) {
                // Dismissed before branching, so progress closes on both outcomes.
                view.dismissProgress();
                if (data == null) {
                    view.showText("获取数据出错");
                } else {
                    // The state is not checked, and getData() goes to the view as it is.
                    view.setUserInfoData(data.getData());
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
        Map <String, String> params = new HashMap <>();
        params.put("id", MyApplication.user.getId());
        params.put("token", MyApplication.user.getToken());
        return params;
    }

}
