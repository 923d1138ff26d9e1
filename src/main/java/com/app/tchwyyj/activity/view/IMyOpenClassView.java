/*
 * Paged open-class list with a header from CompletedOrderBean and rows from DataBean, plus refresh
 * and load-more completion callbacks.
 */
package com.app.tchwyyj.activity.view;

import com.app.tchwyyj.bean.MyOpenClassBean;

import java.util.List;

public interface IMyOpenClassView extends BaseProgress, BaseListState {
    void setPageHeadData(MyOpenClassBean.CompletedOrderBean completedOrder);

    void setPageListData(List<MyOpenClassBean.DataBean> datas);
}
