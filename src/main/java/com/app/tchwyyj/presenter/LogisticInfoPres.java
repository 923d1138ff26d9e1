/*
 * Fetches express tracking for an order and passes it to the view. It subscribes to the model's
 * queryExpress stream with an id, a token and an order number. The result handler either shows the
 * server message or renders the response data. No progress indicator is shown or hidden here.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;

import com.app.tchwyyj.activity.view.ILogisticInfoView;
import com.app.tchwyyj.bean.logisticInfoBean;
import com.app.tchwyyj.model.LogisticInfoModel;
import com.app.tchwyyj.presenter.pres.ILogisticInfoPres;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class LogisticInfoPres implements ILogisticInfoPres {

    private Context context;
    private ILogisticInfoView mView;
    private LogisticInfoModel model;

    public LogisticInfoPres(Context context, ILogisticInfoView mView) {
        this.context = context;
        this.mView = mView;
        this.model = new LogisticInfoModel();
    }

    /**
     * Only state 1 renders the page. Any other state shows the server's message, a failed request
     * the error's.
     */
    @Override
    public void queryExpress(String id, String token, String order) {
        // No scheduler is applied here, so the stream from the model decides the threading.
        model.queryExpress(id, token, order)
                .subscribe(new Consumer<logisticInfoBean>() {
                    @Override
                    public void accept(@NonNull logisticInfoBean logisticInfoBean) throws Exception {
                        if (logisticInfoBean.getState() != 1) {
                            mView.showText(logisticInfoBean.getMsg());
                        } else {
                            // The same data object is used twice: first as a whole through
                            // setExpress, then its trace list through setPageData.
                            mView.setExpress(logisticInfoBean.getData());
                            mView.setPageData(logisticInfoBean.getData().getTraces());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The error text is shown as is and may be null.
                        mView.showText(throwable.getMessage());
                    }
                });
    }
}
