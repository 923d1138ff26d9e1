/*
 * Presenter contract for loading ratings by id, token, p and pageNum.
 */
package com.app.tchwyyj.presenter.pres;

public interface IMyRatingPres {
    void getDataList(String id, String token, int p, int pageNum);
}
