/*
 * Turns automatic order taking on or off through OrderRecSettingModel, sending only the logged-in
 * user's id and token. Each call shows progress, dismisses it on the reply, and hands the reply's
 * state to the view so the view can set its switch. A null reply is reported as state 0 with a
 * fixed error text.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;

import com.app.tchwyyj.MyApplication;
import com.app.tchwyyj.activity.view.IOrderRecSettingView;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.model.OrderRecSettingModel;
import com.app.tchwyyj.model.listener.IModelDataResult;

import java.util.HashMap;
import java.util.Map;

public class OrderRecSettingPres {
    private Context context;
    private IOrderRecSettingView view;

    private OrderRecSettingModel model;

    public OrderRecSettingPres(Context context, IOrderRecSettingView view) {
        this.context = context;
        this.view = view;
        this.model = new OrderRecSettingModel(this.context);
    }

    public void openAutoOrder() {
        view.showProgress();
        model.openAutoOrder(buildParams(), new IModelDataResult<BaseBean>() {
            @Override
            public void result(BaseBean data) {
                view.dismissProgress();
                // A null reply passes state 0 through the same openSwitchStateResult path as a
                // server state, so the view handles both the same way.
                if (data == null) {
                    view.showText("数据错误");
                    view.openSwitchStateResult(0);
                } else {
                    // The raw server state is forwarded before the message is shown, and the view
                    // decides what each state means.
                    view.openSwitchStateResult(data.getState());
                    view.showText(data.getMsg());
                }
            }
        });
    }

    public void closeAutoOrder() {
        view.showProgress();
        model.closeAutoOrder(buildParams(), new IModelDataResult<BaseBean>() {
            @Override
            public void result(BaseBean data) {
                view.dismissProgress();
                // The close path mirrors openAutoOrder: a null reply reports state 0 through
                // closeSwitchStateResult.
                if (data == null) {
                    view.showText("数据错误");
                    view.closeSwitchStateResult(0);
                } else {
                    view.closeSwitchStateResult(data.getState());
                    view.showText(data.getMsg());
                }
            }
        });
    }

    /**
     * Both switch calls share these parameters. The model method that is called, not a flag in
     * this map, decides whether auto-taking is turned on or off.
     */
    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        params.put("id", MyApplication.user.getId());
        params.put("token", MyApplication.user.getToken());
        return params;
    }
}
