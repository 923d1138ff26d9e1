/*
 * Fans list with progress, refresh and load-more completion, and empty-state callbacks.
 */
package com.app.tchwyyj.activity.view;

import com.app.tchwyyj.bean.MyFansBean;

import java.util.List;

public interface IMyFansView extends BaseProgress,BaseListState, IEmptyView {
    void setListData(List<MyFansBean> mData);
}
