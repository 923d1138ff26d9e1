/*
 * Presenter for the messages on one order. It can list earlier messages and send a new one. Each
 * action builds a parameter map from the id and token stored through SPUtils and the order ID from
 * the view, calls the model, and turns the callback result into view calls. A null or empty record
 * list shows a notice and the empty state. A null send result counts as failure.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.app.tchwyyj.activity.view.ILeaveMsgView;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.LeaveMsgRecordBean;
import com.app.tchwyyj.model.LeaveMsgModel;
import com.app.tchwyyj.model.listener.IModelDataResult;
import com.app.tchwyyj.utils.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaveMsgPres {

    private Context context;
    private ILeaveMsgView view;
    private LeaveMsgModel model;

    public LeaveMsgPres(Context context, ILeaveMsgView view) {
        this.context = context;
        this.view = view;
        this.model = new LeaveMsgModel(this.context);
    }

    public void getRecord() {
        model.getLeaveInfoRecordData(buildRecordParams(), new IModelDataResult<List <LeaveMsgRecordBean>>() {
            @Override
            public void result(List <LeaveMsgRecordBean> data) {
                // A null list and an empty list are handled the same way.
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
        view.showProgress();
        model.leaveInfo(buildLeaveMsgParams(), new IModelDataResult <BaseBean>() {
            @Override
            public void result(BaseBean data) {
                view.dismissProgress();
                // A null result is taken as a failed send.
                if (data == null) {
                    view.showText("留言失败");
                } else {
                    // The server message is shown for every state. Only state 1 calls
                    // leaveMsgSucess.
                    view.showText(data.getMsg());
                    if (data.getState() == 1) {
                        //留言成功
                        view.leaveMsgSucess();
                    }
                }
            }
        });
    }

    /**
     * 构建获取留言记录参数
     *
     * @return
     */
    private Map <String, String> buildRecordParams() {
        Map <String, String> params = new HashMap <>();
        // SPUtils is read with an empty-string default before toString, and the same keys are used
        // in both parameter builders.
        params.put("id", SPUtils.get(context, "id", "").toString());
        params.put("token", SPUtils.get(context, "token", "").toString());
        params.put("order_id", view.getOrderID());
        return params;
    }

    /**
     * 构建留言参数
     *
     * @return
     */
    private Map <String, String> buildLeaveMsgParams() {
        Map <String, String> params = new HashMap <>();
        params.put("id", SPUtils.get(context, "id", "").toString());
        params.put("token", SPUtils.get(context, "token", "").toString());
        params.put("order_id", view.getOrderID());
        params.put("message", view.getLeaveMsg());

        //判断是否选择了地址
        String leaveAddr = view.getLeaveAddr().trim();
        // The check uses the trimmed address, so "   " counts as no address and sends send_address
        // "0" with no location keys.
        if (TextUtils.isEmpty(leaveAddr)) {
            //没有选择地址
            params.put("send_address", "0");
        } else {
            params.put("send_address", "1");
            // The address sent here is read again untrimmed. Longitude and latitude are sent only
            // when an address was chosen.
            params.put("address", view.getLeaveAddr());
            params.put("longitude", view.getLongitude());
            params.put("latitude", view.getLatitude());
        }
        return params;
    }
}
