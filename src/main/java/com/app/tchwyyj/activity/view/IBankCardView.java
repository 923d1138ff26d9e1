/*
 * Shows a list of bank cards, or an empty state through noData.
 */
package com.app.tchwyyj.activity.view;

import com.app.tchwyyj.bean.BankCardBean;

import java.util.List;

public interface IBankCardView extends BaseProgress, IEmptyView {
    void setBankCardList(List<BankCardBean> list);
}
