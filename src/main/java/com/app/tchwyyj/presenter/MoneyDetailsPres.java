/*
 * Loads the details of one withdrawal record. getData first checks that the view supplies an order
 * ID. Without one it shows a prompt and makes no request. Otherwise it sends the user id, token
 * and that ID, then handles three outcomes: a null result shows an error, a result with no data
 * shows the server message, and data is rendered.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.app.tchwyyj.MyApplication;
import com.app.tchwyyj.activity.view.IMoneyDetailsView;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.MoneyDetailsBean;
import com.app.tchwyyj.model.MoneyDetailsModel;
import com.app.tchwyyj.model.listener.IModelDataResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 资金明细控制
 *
 */

public class MoneyDetailsPres {
    private Context context;
    private IMoneyDetailsView view;
    private MoneyDetailsModel model;

    public MoneyDetailsPres(Context context, IMoneyDetailsView view) {
        this.context = context;
        this.view = view;
        this.model = new MoneyDetailsModel(this.context);
    }

    public void getData() {
        // When this check fails, no request is made and nothing is shown beyond the prompt.
        if (verifyOrderID()) {
            //获取数据
            model.getPageData(buildParams(), new IModelDataResult <BaseBean <MoneyDetailsBean>>() {
                @Override
                public void result(BaseBean <MoneyDetailsBean> data) {
                    // 没有返回结果
                    if (data == null) {
                        view.showText("数据错误");
                    } else if (data != null && data.getData() == null) {
                        //没有数据，显示返回的消息
                        view.showText(data.getMsg());
                    } else {
                        //设置数据
                        view.setPageData(data.getData());
                    }
                }
            });
        }
    }

    /**
     * 构建参数
     *
     * @return map
     */
    private Map <String, String> buildParams() {
        Map <String, String> params = new HashMap <>();
        params.put("id", MyApplication.user.getId());   //用户ID
        params.put("token", MyApplication.user.getToken()); //用户token
        // The view's order ID is sent under the key withdraw_cash_id.
        params.put("withdraw_cash_id", view.getOrderID());  //订单ID
        return params;
    }

    /**
     * 如果没有orderid结束这次请求
     *
     * @return
     */
    private boolean verifyOrderID() {
        boolean hasOrderId = true;
        // TextUtils.isEmpty is true for null and "". A value of only spaces passes the check and
        // is sent.
        if (TextUtils.isEmpty(view.getOrderID())) {
            hasOrderId = false;
            view.showText("请传入orderID");
        }
        return hasOrderId;
    }
}
