/*
 * Shows a finished-money total as text and a list of HistoryMoneyBean.ListBean entries, with
 * progress feedback.
 */
package com.app.tchwyyj.activity.view;

import com.app.tchwyyj.bean.HistoryMoneyBean;

import java.util.List;

public interface IHistoryMoneyView extends BaseProgress {
    void setFinishMoneyText(String total);
    void setListData(List<HistoryMoneyBean.ListBean> listBeen);
}
