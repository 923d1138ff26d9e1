/*
 * Loads one order's details for the course-cancelled screen through CourseStateModel. The request
 * carries the id and token kept in SPUtils and the order id supplied by the view.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;

import com.app.tchwyyj.activity.view.ICourseCancelSuccessView;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.OrderDetailsBean;
import com.app.tchwyyj.model.CourseStateModel;
import com.app.tchwyyj.model.listener.IModelDataResult;
import com.app.tchwyyj.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class CourseCancelSuccessPres {
    private Context context;
    private ICourseCancelSuccessView view;
    private CourseStateModel model;

    public CourseCancelSuccessPres(Context context, ICourseCancelSuccessView view) {
        this.context = context;
        this.view = view;
        model = new CourseStateModel(this.context);
    }

    /**
     * Progress is shown before the request and dismissed at the end of the callback, after
     * whichever branch ran.
     */
    public void getOrderDetails() {
        view.showProgress();
        model.getOrderDetailsData(buildOrderParams(), new IModelDataResult<BaseBean<OrderDetailsBean>>() {
            @Override
            public void result(BaseBean<OrderDetailsBean> data) {
                // A null reply and a reply with no data both show the generic "no data obtained"
                // text.
                if (data == null || data.getData() == null) {
                    view.showText("没有获取到数据");
                } else {
                    if (data == null || data.getData() == null) {
                        view.showText(data.getMsg());
                    } else {
                        view.setOrderData(data.getData());
                    }
                }
                // Dismissing comes last here, after the view has been updated.
                view.dismissProgress();
            }
        });
    }

    /**
     * SPUtils.get is given "" as its default, and toString is called on whatever it returns.
     */
    private Map<String, String> buildOrderParams() {
        Map<String, String> map = new HashMap<>();
        map.put("id", SPUtils.get(context, "id", "").toString());
        map.put("token", SPUtils.get(context, "token", "").toString());
        map.put("order_id", view.getOrderID());
        return map;
    }
}
