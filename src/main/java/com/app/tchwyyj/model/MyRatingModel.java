/*
 * Builds the paged rating query and returns the stream without subscribing, so the caller
 * subscribes and owns the disposal.
 */
package com.app.tchwyyj.model;

import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.MyCommentBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 我的评分
 */

public class MyRatingModel {
    public Observable<BaseBean<MyCommentBean>> getDataList(String id, String token, int p, int pageNum) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("token", token);
        map.put("p", String.valueOf(p));
        // Converted to strings; for example, p = 1 and pageNum = 20 are sent as "1" and "20".
        map.put("pageNum", String.valueOf(pageNum));
        // IO and main-thread scheduling are already applied, and unsubscribeOn makes disposal run
        // on the main thread.
        return RetrofitClient.getInstance().getApiService().myComment(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                unsubscribeOn(AndroidSchedulers.mainThread());
    }
}
