/*
 * Order list view contract that adds one method, which receives the loaded order list, to the
 * progress and empty-state behaviour.
 */
package com.app.tchwyyj.fragment.view;

import com.app.tchwyyj.activity.view.BaseProgress;
import com.app.tchwyyj.activity.view.IEmptyView;
import com.app.tchwyyj.bean.OrderListBean;

import java.util.List;

public interface IOrderView extends BaseProgress,IEmptyView {
    /**
     * 订单数据更新逻辑
     * @param result
     */
    void setOrderListData(List<OrderListBean> result);
}
