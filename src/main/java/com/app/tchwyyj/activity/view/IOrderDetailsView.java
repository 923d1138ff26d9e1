/*
 * Product-details page with order-complete and cancel success callbacks, and no progress
 * callbacks.
 */
package com.app.tchwyyj.activity.view;

import com.app.tchwyyj.bean.ProductDetailsBean;

public interface IOrderDetailsView {
    void completeOrderSucess();
    void setPageData(ProductDetailsBean productDetailsBean);
    void cancelSucess();
}
