/*
 * Returns the request that publishes an open class from the caller's map, without subscribing to
 * it. The work runs on IO, results come on the main thread, and disposal also runs on the main
 * thread.
 */
package com.app.tchwyyj.model;

import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.bean.BaseBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PublishOpenClassModel {

    public Observable<BaseBean> publishOpenClass(Map<String, String> map) {
        return RetrofitClient.getInstance().getApiService().publishOpenClass(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread());
    }
}
