/*
 * Presenter contract for loading the goods category list, with no parameters.
 */
package com.app.tchwyyj.presenter.pres;

public interface IProductCategoryPres {
    void getGoodsCateList();
}
