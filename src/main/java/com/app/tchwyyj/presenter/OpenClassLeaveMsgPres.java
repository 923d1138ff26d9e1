/*
 * Handles the leave-a-message screen of an open-class order: loading earlier messages and posting
 * a new one. Both requests go through OpenClassLeaveMsgModel. Their parameter maps are built here
 * from the stored id and token, read through SPUtils with empty-string defaults, plus the order
 * and ocs ids the view supplies. The model returns results through IModelDataResult, and both
 * callbacks treat a null result as failure.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.app.tchwyyj.activity.view.IOpenLeaveMsgView;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.LeaveMsgRecordBean;
import com.app.tchwyyj.model.OpenClassLeaveMsgModel;
import com.app.tchwyyj.model.listener.IModelDataResult;
import com.app.tchwyyj.utils.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenClassLeaveMsgPres {

    private Context context;

    private IOpenLeaveMsgView view;

    private OpenClassLeaveMsgModel model;

    public OpenClassLeaveMsgPres(Context context, IOpenLeaveMsgView view) {
        this.context = context;
        this.view = view;
        this.model = new OpenClassLeaveMsgModel(this.context);
    }

    /**
     * A null list and an empty list are handled alike: a fixed prompt plus noData, so the view can
     * show its empty state.
     */
    public void getRecord() {
        model.getLeaveInfoRecordData(buildRecordParams(), new IModelDataResult<List<LeaveMsgRecordBean>>() {
            @Override
            public void result(List<LeaveMsgRecordBean> data) {
                if (data == null || data.size() == 0) {
                    view.showText("还没有留言记录");
                    view.noData();
                } else {
                    view.setLeaveMsgRecord(data);
                }
            }
        });
    }

    public void leaveMsg() {
        // The message text is checked before any request. An empty message only shows a prompt,
        // and nothing is sent.
        if (TextUtils.isEmpty(view.getLeaveMsg())) {
            view.showText("请输入留言内容");
        } else {
            view.showProgress();
            model.leaveInfo(buildLeaveMsgParams(), new IModelDataResult<BaseBean>() {
                @Override
                public void result(BaseBean data) {
                    view.dismissProgress();
                    if (data == null) {
                        view.showText("留言失败");
                    } else {
                        view.showText(data.getMsg());
                        // The server message is shown first for any reply, and leaveMsgSucess
                        // follows only on state 1.
                        if (data.getState() == 1) {
                            view.leaveMsgSucess();
                        }
                    }

                }
            });
        }

    }

    private Map<String, String> buildRecordParams() {
        Map<String, String> params = new HashMap<>();
        params.put("id", SPUtils.get(context, "id", "").toString());
        params.put("token", SPUtils.get(context, "token", "").toString());
        params.put("order_id", view.getOrderID());
        params.put("ocs_id", view.getOcsID());

        return params;

    }

    private Map<String, String> buildLeaveMsgParams() {
        Map<String, String> params = new HashMap<>();
        params.put("id", SPUtils.get(context, "id", "").toString());
        params.put("token", SPUtils.get(context, "token", "").toString());
        params.put("order_id", view.getOrderID());
        params.put("message", view.getLeaveMsg());
        // The address is trimmed only for this check. A blank address sends send_address "0" and
        // no location keys; for example, "  " trims to "" and picks "0". Otherwise the untrimmed
        // address is sent with longitude, latitude and send_address "1".
        String leaveAddr = view.getLeaveAddr().trim();
        params.put("ocs_id", view.getOcsID());
        if (TextUtils.isEmpty(leaveAddr)) {
            params.put("send_address", "0");
        } else {
            params.put("send_address", "1");
            params.put("address", view.getLeaveAddr());
            params.put("longitude", view.getLongitude());
            params.put("latitude", view.getLatitude());
        }
        return params;
    }
}
