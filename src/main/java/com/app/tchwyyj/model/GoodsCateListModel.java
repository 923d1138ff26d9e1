/*
 * Builds, but does not subscribe to, the goods category request. The caller subscribes and
 * receives results on the main thread, and unsubscribeOn moves disposal to the main thread as
 * well.
 */
package com.app.tchwyyj.model;

import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.CateListBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GoodsCateListModel {
    public Observable<BaseBean<CateListBean>> getGoodsCateList() {
        return RetrofitClient.getInstance()
                .getApiService()
                .getGoodsCateList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread());
    }
}
