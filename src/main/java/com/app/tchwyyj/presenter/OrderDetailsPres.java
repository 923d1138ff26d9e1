/*
 * Backs a product-order detail screen: loading the order's product details, cancelling the order
 * and completing it, each through OrderDetailsModel. Replies and errors appear as short toasts
 * through ToastUtil with the stored context rather than through the view. The view is called back
 * only with page data or on state 1. None of the three methods shows a progress indicator.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;

import com.app.tchwyyj.activity.view.IOrderDetailsView;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.ProductDetailsBean;
import com.app.tchwyyj.model.OrderDetailsModel;
import com.app.tchwyyj.presenter.pres.IOrderDetailsPres;
import com.app.tchwyyj.utils.ToastUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class OrderDetailsPres implements IOrderDetailsPres {

    private Context context;

    private IOrderDetailsView mView;

    private OrderDetailsModel model;

    public OrderDetailsPres(Context context, IOrderDetailsView mView) {

        this.context = context;

        this.mView = mView;

        model = new OrderDetailsModel();

    }

    /**
     * Fetches details for order_id. Stream errors are toasted with the throwable's message.
     */
    @Override
    public void getProductDetails(String id, String token, String order_id) {

        model.getProductDetails(id,token,order_id).subscribe(new Consumer<BaseBean<ProductDetailsBean>>() {
            @Override
            public void accept(@NonNull BaseBean<ProductDetailsBean> productDetailsBeanBaseBean) throws Exception {

                // Only state 1 fills the page; any other state shows the server message.
                if (productDetailsBeanBaseBean.getState() == 1) {
                    mView.setPageData(productDetailsBeanBaseBean.getData());
                } else {
                    ToastUtil.showShort(context, productDetailsBeanBaseBean.getMsg());
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

                ToastUtil.showShort(context,throwable.getMessage());

            }
        });

    }

    @Override
    public void cancelProductOrder(String id, String token, String order_id) {

        model.cancelProductOrder(id,token,order_id).subscribe(new Consumer<BaseBean>() {
            @Override
            public void accept(@NonNull BaseBean bean) throws Exception {

                // The server message is toasted for every reply, success or not, and cancelSucess
                // follows only on state 1.
                ToastUtil.showShort(context,bean.getMsg());
                if(bean.getState()==1){
                    mView.cancelSucess();
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                ToastUtil.showShort(context,throwable.getMessage());
            }
        });
    }

    @Override
    public void completeOrder(String id, String token, String order_id) {

        model.completeOrder(id,token,order_id).subscribe(new Consumer<BaseBean>() {
            @Override
            public void accept(@NonNull BaseBean baseBean) throws Exception {
                // Same shape as cancelProductOrder: the toast comes first, then
                // completeOrderSucess only on state 1.
                ToastUtil.showShort(context,baseBean.getMsg());
                if(baseBean.getState()==1){
                    mView.completeOrderSucess();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                ToastUtil.showShort(context,throwable.getMessage());
            }
        });

    }
}
