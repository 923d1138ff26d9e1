/*
 * View contract for an order's course screen: besides the progress behaviour it takes from
 * BaseProgress, it receives status text, order details and success callbacks for starting, ending,
 * cancelling and rating an order, and it supplies the order id, score and comment text as strings.
 */
package com.app.tchwyyj.fragment.view;

import com.app.tchwyyj.activity.view.BaseProgress;
import com.app.tchwyyj.bean.OrderDetailsBean;

public interface ICourseStateView extends BaseProgress {
    void showText(String showText);

    /**
     * 执行开启订单
     */
    void startClassSucess();

    /**
     * 完成订单提交
     */
    void endClassSucess();

    /**
     * 确认取消订单
     */
    void cancelOrderSucess();

    /**
     * 例如需要切换布局,更新订单信息
     * @param bean
     */
    void setOrderData(OrderDetailsBean bean);

    /**
     * 订单评价成功
     */
    void orderCommentSucess();

    /**
     * 获取订单id
     * @return
     */
    String getOrderID();

    /**
     * 获取评分
     * @return
     */
    String getEvaluteScore();

    /**
     * 获取评论
     * @return
     */
    String getEvaluteContent();
}
