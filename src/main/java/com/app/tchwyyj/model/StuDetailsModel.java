/*
 * Builds the open-class student-detail query from id, token and student_id. It returns an
 * Observable that, once the caller subscribes, runs the request on the io scheduler and delivers
 * and disposes on the main thread.
 */
package com.app.tchwyyj.model;

import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.StuDetailsBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 公开课学生详情
 */
public class StuDetailsModel {
    public Observable<BaseBean<StuDetailsBean>> studentDetails(String id, String token, String student_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("token", token);
        map.put("student_id", student_id);
        return RetrofitClient.getInstance().getApiService().studentDetails(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread());
    }
}
