/*
 * Sends the teacher's position from the caller's map and reports back through a
 * ModelDataResultListener on the main thread. A failure is reported by calling the listener with
 * null, and its message is logged.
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

import java.util.Map;

public class RefreshPositionModel {

    /**
     * Unlike the other models, this one always calls the listener, so listeners must accept a null
     * BaseBean as the failure signal.
     */
    public void refreshPosition(Map<String,String> map , final ModelDataResultListener<BaseBean> listener) {
        RetrofitClient.getInstance().getApiService().refreshPosition(map)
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
                        // Null here stands in for the error, so the listener can tell a failed
                        // update from a normal response.
                        listener.result(null);
                        L.e("更新教师位置信息 "+throwable.getMessage());

                    }
                });
    }
}
