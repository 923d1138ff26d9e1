/*
 * Presenter that fetches one page of exchange orders for a given order status and gives it to the
 * view. Refresh, load-more and progress indicators are all stopped on every result, so the same
 * call serves the first load, refresh and paging.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;

import com.app.tchwyyj.activity.view.IProductChangeView;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.ProductChangeBean;
import com.app.tchwyyj.model.ProductChangeModel;
import com.app.tchwyyj.presenter.pres.IProductChangePres;
import com.app.tchwyyj.utils.ToastUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 描述:商品兑换
 */

public class ProductChangePres implements IProductChangePres {
    private ProductChangeModel model;
    private IProductChangeView mView;
    private Context context;

    public ProductChangePres(Context context, IProductChangeView mView) {
        this.context = context;
        this.mView = mView;
        model = new ProductChangeModel();
    }

    @Override
    public void getShopOrderList(String id, String token, String order_status, int p, int pageNum) {
        model.getShopOrderList(id, token, order_status, p, pageNum)
                .subscribe(new Consumer<BaseBean<List<ProductChangeBean>>>() {
                    @Override
                    public void accept(@NonNull BaseBean<List<ProductChangeBean>> listBaseBean) throws Exception {
                        // All three indicators are stopped before the state is checked, and again
                        // on error, so none is left running.
                        mView.refreshComplete();
                        mView.loadMoreComplete();
                        mView.dismissProgress();
                        if (listBaseBean.getState() == 1) {
                            mView.setPageData(listBaseBean.getData());
                        } else {
                            // A non-success state is reported through ToastUtil rather than the
                            // view's showText.
                            ToastUtil.showShort(context, listBaseBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.dismissProgress();
                        mView.refreshComplete();
                        mView.loadMoreComplete();
                        ToastUtil.showShort(context, throwable.getMessage());
                    }
                });
    }
}
