/*
 * Drives the detail screen of one open-class order: loading its details and running the start,
 * end, end-enrollment, cancel and delete actions. Five methods share one pattern. Each shows
 * progress, calls the matching OpenClassDetailsModel method, and dismisses progress on a reply or
 * an error. The four action methods show the server message on every reply and fire the view's
 * success callback only on state 1. orderDetails instead fills the page on state 1. delOpenClass
 * calls the API service through RetrofitClient directly, sets its own schedulers, shows no
 * progress, and reports a delete through the same callback as a cancel.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;

import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.activity.view.IOpenClassDetailsView;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.OpenClassDetailsBean;
import com.app.tchwyyj.model.OpenClassDetailsModel;
import com.app.tchwyyj.presenter.pres.IOpenClassDetailspres;
import com.app.tchwyyj.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class OpenClassDetailsPres implements IOpenClassDetailspres {

    private Context context;

    private IOpenClassDetailsView mView;

    private OpenClassDetailsModel mModel;

    public OpenClassDetailsPres(Context context, IOpenClassDetailsView mView){

        this.context = context;

        this.mView = mView;

        mModel = new OpenClassDetailsModel();

    }

    /**
     * Ends the class for order_id. The server message is shown whether or not the call succeeded,
     * and endOpenClassSucess follows only for state 1.
     */
    @Override
    public void endOpenClass(String id, String token, String order_id) {

        mView.showProgress();

        mModel.endOpenClass(id,token,order_id).subscribe(new Consumer<BaseBean>() {
            @Override
            public void accept(@NonNull BaseBean baseBean) throws Exception {

                mView.dismissProgress();

                mView.showText(baseBean.getMsg());

                if(baseBean.getState()==1){
                    mView.endOpenClassSucess();
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                mView.dismissProgress();
                mView.showText(throwable.getMessage());

            }
        });
    }

    /**
     * Starts the class, with the same flow as endOpenClass but calling startOpenClassSucess on
     * state 1.
     */
    @Override
    public void startOpenClass(String id, String token, String order_id) {

        mView.showProgress();

        mModel.startOpenClass(id,token,order_id).subscribe(new Consumer<BaseBean>() {
            @Override
            public void accept(@NonNull BaseBean baseBean) throws Exception {

                mView.dismissProgress();

                mView.showText(baseBean.getMsg());

                if(baseBean.getState()==1){
                    mView.startOpenClassSucess();
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                mView.dismissProgress();
                mView.showText(throwable.getMessage());
            }
        });

    }

    /**
     * Cancels the order. A state-1 reply fires cancelOpenClassSucess, which delOpenClass also
     * uses, so the view cannot tell a cancel from a delete.
     */
    @Override
    public void cancelOrder(String id, String token, String order_id) {

        mView.showProgress();

        mModel.cancelOrder(id,token,order_id).subscribe(new Consumer<BaseBean>() {
            @Override
            public void accept(@NonNull BaseBean baseBean) throws Exception {

                mView.dismissProgress();

                mView.showText(baseBean.getMsg());

                if(baseBean.getState()==1){
                    mView.cancelOpenClassSucess();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                mView.dismissProgress();
                mView.showText(throwable.getMessage());
            }
        });

    }

    /**
     * Closes enrollment for the order. endEnrollSucess runs only on state 1, after the server
     * message has been shown.
     */
    @Override
    public void endEnroll(String id, String token, String order_id) {

        mView.showProgress();

        mModel.endEnroll(id,token,order_id).subscribe(new Consumer<BaseBean>() {
            @Override
            public void accept(@NonNull BaseBean baseBean) throws Exception {

                mView.dismissProgress();

                mView.showText(baseBean.getMsg());

                if(baseBean.getState()==1){
                    mView.endEnrollSucess();
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

                mView.dismissProgress();
                mView.showText(throwable.getMessage());

            }
        });

    }

    /**
     * Loads the order's details. Unlike the action methods, it shows the server message only when
     * the state is not 1; on success the data goes to setPageData with no message.
     */
    @Override
    public void orderDetails(String id, String token, String order_id) {

        mView.showProgress();

        mModel.orderDetails(id,token,order_id).subscribe(new Consumer<BaseBean<OpenClassDetailsBean>>() {
            @Override
            public void accept(@NonNull BaseBean<OpenClassDetailsBean> baseBean) throws Exception {

                mView.dismissProgress();

                if(baseBean.getState()==1){
                    mView.setPageData(baseBean.getData());
                }else{
                    mView.showText(baseBean.getMsg());
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

                mView.dismissProgress();
                mView.showText(throwable.getMessage());
            }
        });
    }

    @Override
    public void delOpenClass(String id, String token, String order_id) {

        // The parameter map is built by hand here instead of through the model, using the same id,
        // token and order_id keys as the other calls.
        HashMap<String, String> map = new HashMap<>();
        map.put("id",id);
        map.put("token",token);
        map.put("order_id",order_id);

        // The request runs on the IO scheduler and its results are delivered on the Android main
        // thread, which is why the consumers below can touch the view.
        RetrofitClient.getInstance().getApiService().cancelOpenClassOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(@NonNull BaseBean<String> stringBaseBean) throws Exception {

                        // Other states show the server message. A delete reports through
                        // cancelOpenClassSucess, the same callback as a cancel.
                        if(stringBaseBean.getState()==1){
                            // The success toast is fixed text sent through ToastUtil with the
                            // stored context, not through the view's showText.
                            ToastUtil.showShort(context,"删除成功");
                            mView.cancelOpenClassSucess();
                        }else{
                            mView.showText(stringBaseBean.getMsg());
                        }

                    }
                }, new Consumer<Throwable>() {
                    // No progress view was shown for this call, so the error path only reports the
                    // message.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showText(throwable.getMessage());
                    }
                });

    }
}
