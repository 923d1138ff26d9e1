/*
 * Paged product-change list with refresh and load-more completion callbacks.
 */
package com.app.tchwyyj.activity.view;

import com.app.tchwyyj.bean.ProductChangeBean;

import java.util.List;

public interface IProductChangeView extends BaseProgress, BaseListState {
    void setPageData(List<ProductChangeBean> datas);
}
