/*
 * Loads one student's details for a page. It shows progress, subscribes to the model's
 * studentDetails stream, and hides progress in both the result path and the error path. A result
 * with state 1 renders its data. Any other state shows the server's message, and a failed request
 * shows the error text.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;

import com.app.tchwyyj.activity.view.IIntroductionByTaView;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.StuDetailsBean;
import com.app.tchwyyj.model.StuDetailsModel;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class IntroductionByTaPres implements IIntroductionByTaPres {
    private Context context;
    private IIntroductionByTaView mView;
    private StuDetailsModel model;

    public IntroductionByTaPres(Context context, IIntroductionByTaView mView) {
        this.context = context;
        this.mView = mView;
        this.model = new StuDetailsModel();
    }

    @Override
    public void getPageData(String id, String token, String student_id) {
        mView.showProgress();
        // No scheduler is applied here, so on which thread the callbacks run depends on the stream
        // the model returns.
        model.studentDetails(id, token, student_id)
                .subscribe(new Consumer<BaseBean<StuDetailsBean>>() {
                    @Override
                    public void accept(@NonNull BaseBean<StuDetailsBean> stuDetailsBeanBaseBean) throws Exception {
                        // Progress is dismissed before branching, so the spinner closes whether
                        // the state is 1 or not.
                        mView.dismissProgress();
                        if (stuDetailsBeanBaseBean.getState() == 1) {
                            mView.setPageData(stuDetailsBeanBaseBean.getData());
                        } else {
                            mView.showText(stuDetailsBeanBaseBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.dismissProgress();
                        // The throwable's message is shown directly and may be null.
                        mView.showText(throwable.getMessage());
                    }
                });
    }

}
