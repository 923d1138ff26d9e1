/*
 * Presenter contract for loading open classes by id, token, p and pageNum.
 */
package com.app.tchwyyj.presenter.pres;

public interface IMyOpenClassPres {
    void getDataList(String id, String token, int p, int pageNum);
}
