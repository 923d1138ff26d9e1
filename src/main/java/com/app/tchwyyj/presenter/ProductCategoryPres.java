/*
 * Presenter that loads the goods category screen in one request. On state 1 it gives the view the
 * banner images, the top-level categories for the left menu, and each category's children for the
 * right menu. Any other state shows the server message, and a request error shows the error's
 * message.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;

import com.app.tchwyyj.activity.view.IProductCategoryView;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.CateListBean;
import com.app.tchwyyj.model.GoodsCateListModel;
import com.app.tchwyyj.presenter.pres.IProductCategoryPres;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:    商品分类
 */

public class ProductCategoryPres implements IProductCategoryPres {
    private GoodsCateListModel model;
    private IProductCategoryView mView;
    private Context context;

    public ProductCategoryPres(Context context, IProductCategoryView mView) {
        this.context = context;
        this.mView = mView;
        model = new GoodsCateListModel();
    }

    @Override
    public void getGoodsCateList() {
        mView.showProgress();
        model.getGoodsCateList()

                .subscribe(new Consumer<BaseBean<CateListBean>>() {
                    @Override
                    public void accept(@NonNull final BaseBean<CateListBean> baseBean) throws Exception {
                        // Progress is dismissed first on both the success and the error path.
                        mView.dismissProgress();
                        if (baseBean.getState() == 1) {
                            mView.setBannerImgs(baseBean.getData().getBanner());

                            final List<CateListBean.CateBean> cateBeanList = baseBean.getData().getCate();
                            mView.setLeftMenu(cateBeanList);
                            //循环获取子类
                            final ArrayList<ArrayList<CateListBean.CateBean.ChildrenBean>> lists = new ArrayList<>();
                            for (CateListBean.CateBean cateBean : cateBeanList) {
                                lists.add(cateBean.getChildren());
                            }
                            mView.setRightMenu(lists);
                        } else {
                            mView.showText(baseBean.getMsg());
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.dismissProgress();
                        mView.showText(throwable.getMessage());
                    }
                });
    }
}
