/*
 * Sends a delete request for one home-page notice message and reports the outcome to the listener
 * on the main thread. The listener gets the reply bean on success and null on any error.
 */
package com.app.tchwyyj.model;

import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.base.ModelDataResultListener;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.utils.L;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除首页通知消息. The listener gets the reply, or null on failure.
 */
public class DelMsgModel {
    public void delMsg(String id, String token, String msgId, final ModelDataResultListener<BaseBean> listener) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("token", token);
        map.put("msg_id", msgId);
        // The request runs on the io scheduler, and both consumers run on the main thread, so the
        // listener may touch views directly.
        RetrofitClient.getInstance().getApiService().removeMessage(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        listener.result(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // null is passed before logging, so the caller also hears back on failure.
                        // Callers must check for null before reading the bean.
                        listener.result(null);
                        L.e("DelMsg 数据异常 throwable = " + throwable);
                    }
                });
    }
}
