/*
 * Drives the course-state screen through CourseStateModel. It loads an order's details, starts or
 * ends a class, cancels the order and posts a rating. Every action shows progress, sends a map
 * built by buildOrderParams (id, token and order_id), then reports the server message. It calls
 * the matching success method on the view only when the reply's state is 1.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;

import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.OrderDetailsBean;
import com.app.tchwyyj.fragment.view.ICourseStateView;
import com.app.tchwyyj.model.CourseStateModel;
import com.app.tchwyyj.model.listener.IModelDataResult;
import com.app.tchwyyj.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class CourseStatePres {
    private Context context;
    private ICourseStateView view;
    private CourseStateModel model;

    public CourseStatePres(Context context, ICourseStateView view) {
        this.context = context;
        this.view = view;
        model = new CourseStateModel(this.context);
    }

    /**
     * Unlike the action methods below, this method dismisses progress at the end of the callback
     * rather than the start.
     */
    public void getOrderDetails() {
        view.showProgress();
        model.getOrderDetailsData(buildOrderParams(), new IModelDataResult<BaseBean<OrderDetailsBean>>() {
            @Override
            public void result(BaseBean<OrderDetailsBean> data) {
                if (data == null || data.getData() == null) {
                    view.showText("没有获取到数据");
                } else {
                    if (data == null || data.getData() == null) {
                        view.showText(data.getMsg());
                    } else {
                        view.setOrderData(data.getData());
                    }
                }
                // Runs after either branch, so progress closes whether or not data arrived.
                view.dismissProgress();
            }
        });
    }

    /**
     * A null reply shows "failed to start course". Otherwise the server message is always shown,
     * but startClassSucess is called only for state 1.
     */
    public void startClass() {
        view.showProgress();
        model.startClass(buildOrderParams(), new IModelDataResult<BaseBean>() {
            @Override
            public void result(BaseBean data) {
                view.dismissProgress();
                if (data == null) {
                    view.showText("开始课程失败");
                } else {
                    view.showText(data.getMsg());
                    if (data.getState() == 1) {
                        //开启课程成功
                        view.startClassSucess();
                    }
                }
            }
        });
    }

    /**
     * Same pattern as startClass: a null reply shows "failed to end course", and endClassSucess
     * follows only state 1.
     */
    public void endClass() {
        view.showProgress();
        model.endClass(buildOrderParams(), new IModelDataResult<BaseBean>() {
            @Override
            public void result(BaseBean data) {
                view.dismissProgress();
                if (data == null) {
                    view.showText("结束课程失败");
                } else {
                    view.showText(data.getMsg());
                    if (data.getState() == 1) {
                        //结束课程成功
                        view.endClassSucess();
                    }
                }
            }
        });
    }

    /**
     * A null reply shows "failed to cancel order", and cancelOrderSucess is called only when state
     * is 1.
     */
    public void cancelOrder() {
        view.showProgress();
        model.cancelOrder(buildOrderParams(), new IModelDataResult<BaseBean>() {
            @Override
            public void result(BaseBean data) {
                view.dismissProgress();
                if (data == null) {
                    view.showText("取消订单失败");
                } else {
                    view.showText(data.getMsg());
                    if (data.getState() == 1) {
                        //取消订单成功
                        view.cancelOrderSucess();
                    }
                }
            }
        });
    }

    /**
     * Sends the order keys plus the view's score and content. A null reply shows "rating failed",
     * and orderCommentSucess requires state 1.
     */
    public void orderComment() {
        view.showProgress();
        model.orderComment(buildOrderComment(), new IModelDataResult<BaseBean>() {
            @Override
            public void result(BaseBean data) {
                view.dismissProgress();
                if (data == null) {
                    view.showText("评价失败");
                } else {
                    view.showText(data.getMsg());
                    if (data.getState() == 1) {
                        //评价成功
                        view.orderCommentSucess();
                    }
                }
            }
        });
    }

    /**
     * Adding score and content to this map is fine, since buildOrderParams returns a new HashMap
     * on every call and no other request shares it.
     */
    public Map<String, String> buildOrderComment() {
        Map<String, String> map = buildOrderParams();
        map.put("score", view.getEvaluteScore());
        map.put("content", view.getEvaluteContent());
        return map;
    }

    /**
     * id and token come from SPUtils with "" as the default, and order_id comes from the view.
     */
    private Map<String, String> buildOrderParams() {
        Map<String, String> map = new HashMap<>();
        map.put("id", SPUtils.get(context, "id", "").toString());
        map.put("token", SPUtils.get(context, "token", "").toString());
        map.put("order_id", view.getOrderID());
        return map;
    }
}
