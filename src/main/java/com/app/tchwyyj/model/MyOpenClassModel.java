/*
 * Builds the paged query and returns the stream without subscribing, so the caller subscribes and
 * owns the disposal.
 */
package com.app.tchwyyj.model;

import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.MyOpenClassBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 已开班
 */

public class MyOpenClassModel {
    public Observable<BaseBean<MyOpenClassBean>> getDataList (String id, String token, int p, int pageNum){
        HashMap<String, String> map = new HashMap<>();
        map.put("id",id);
        map.put("token",token);
        // Page values travel as strings; for example, p = 2 and pageNum = 10 are sent as "2" and
        // "10".
        map.put("p",String.valueOf(p));
        map.put("pageNum",String.valueOf(pageNum));
        // IO and main-thread scheduling are already applied, and unsubscribeOn makes disposal run
        // on the main thread.
        return RetrofitClient.getInstance().getApiService().myOpenClass(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                unsubscribeOn(AndroidSchedulers.mainThread());

    }
}
