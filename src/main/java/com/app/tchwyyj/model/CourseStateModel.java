/*
 * Groups the network calls behind one order's lifecycle: loading its details, starting and ending
 * the class, cancelling the order and submitting a rating. Every method follows the same shape.
 * The parameter map goes to the matching API service call on an IO thread, the response is
 * observed on the main thread and handed whole to the given IModelDataResult, and any error is
 * passed with the stored context to ExceptionMsgUtil and logged with the method's name. The
 * methods share no state besides that context, and the class does not check call order, for
 * example that startClass came before endClass.
 */
package com.app.tchwyyj.model;

import android.content.Context;

import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.OrderDetailsBean;
import com.app.tchwyyj.model.listener.IModelDataResult;
import com.app.tchwyyj.utils.ExceptionMsgUtil;
import com.app.tchwyyj.utils.L;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class CourseStateModel {

    /**
     * Needed only on the error paths, where ExceptionMsgUtil takes it.
     */
    private Context context;

    public CourseStateModel(Context context) {
        this.context = context;
    }


    /**
     * The details come wrapped in BaseBean so the caller can read the status and message before
     * the OrderDetailsBean. A failure never reaches lis, so the caller's screen stays as it was.
     */
    public void getOrderDetailsData(Map<String, String> params, final IModelDataResult<BaseBean<OrderDetailsBean>> lis) {
        RetrofitClient.getInstance().getApiService().getOrderDetails(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<OrderDetailsBean>>() {

                    @Override
                    public void accept(@NonNull BaseBean<OrderDetailsBean> orderDetailsBeanBaseBean) throws Exception {
                        lis.result(orderDetailsBeanBaseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The error handling is the same in all five methods; only the log label
                        // differs, and it names the method so failures can be traced.
                        ExceptionMsgUtil.hintMsg(context, throwable);
                        L.e("getOrderDetailsData 数据异常 throwable = " + throwable);
                    }
                });
    }



    /**
     * Returns only the status wrapper with no typed data, so the caller decides from it whether
     * the start succeeded.
     */
    public void startClass(Map<String, String> params, final IModelDataResult<BaseBean> lis) {
        RetrofitClient.getInstance().getApiService().startClass(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {

                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {
                        lis.result(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ExceptionMsgUtil.hintMsg(context, throwable);
                        L.e("startClass 数据异常 throwable = " + throwable);
                    }
                });
    }

    /**
     * Same flow as startClass but against the endClass endpoint; the map's keys are not checked
     * here.
     */
    public void endClass(Map<String, String> params, final IModelDataResult<BaseBean> lis) {
        RetrofitClient.getInstance().getApiService().endClass(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {

                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {
                        lis.result(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ExceptionMsgUtil.hintMsg(context, throwable);
                        L.e("endClass 数据异常 throwable = " + throwable);
                    }
                });
    }

    /**
     * The cancellation response is forwarded unchanged. A repeated call sends the request again,
     * because nothing here records earlier calls.
     */
    public void cancelOrder(Map<String, String> params, final IModelDataResult<BaseBean> lis) {
        RetrofitClient.getInstance().getApiService().cancelOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {

                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {
                        lis.result(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ExceptionMsgUtil.hintMsg(context, throwable);
                        L.e("cancelOrder 数据异常 throwable = " + throwable);
                    }
                });
    }

    /**
     * The rating and comment travel inside params; this method neither reads nor validates them.
     */
    public void orderComment(Map<String, String> params, final IModelDataResult<BaseBean> lis) {
        RetrofitClient.getInstance().getApiService().orderComment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {

                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {
                        lis.result(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ExceptionMsgUtil.hintMsg(context, throwable);
                        L.e("orderComment 数据异常 throwable = " + throwable);
                    }
                });
    }
}
