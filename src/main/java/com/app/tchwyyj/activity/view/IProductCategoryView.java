/*
 * Category screen with a flat left menu of CateBean, a nested right menu and banner images.
 */
package com.app.tchwyyj.activity.view;

import com.app.tchwyyj.bean.CateListBean;

import java.util.ArrayList;
import java.util.List;

public interface IProductCategoryView extends BaseProgress {
    void setLeftMenu(List<CateListBean.CateBean> body);
    /**
     * The parameter uses the concrete ArrayList type at both levels, so callers must pass
     * ArrayList and not just any List.
     */
    void setRightMenu(ArrayList<ArrayList<CateListBean.CateBean.ChildrenBean>> body);
    void setBannerImgs(List<CateListBean.BannerBean> body);
}
