/*
 * Loads one page of the user's open classes from MyOpenClassModel and pushes it into an
 * IMyOpenClassView. getDataList subscribes to the model's stream. A state-1 response fills both
 * the page header, with the completed-order data, and the list. Any other state, or a stream
 * error, shows a message instead. Every outcome ends the refresh and load-more indicators.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;

import com.app.tchwyyj.activity.view.IMyOpenClassView;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.MyOpenClassBean;
import com.app.tchwyyj.model.MyOpenClassModel;
import com.app.tchwyyj.presenter.pres.IMyOpenClassPres;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class MyOpenClassPres implements IMyOpenClassPres {

    private Context context;

    private IMyOpenClassView mView;

    private MyOpenClassModel mModel;

    public MyOpenClassPres(Context context, IMyOpenClassView mView){
        this.context = context;
        this.mView = mView;

        // The model is created once here and kept for the presenter's life, so every getDataList
        // call reuses it.
        mModel = new MyOpenClassModel();
    }

    /**
     * p and pageNum go to the model unchanged. No page counter is kept here, so the caller must
     * track which page to ask for.
     */
    @Override
    public void getDataList(String id, String token, int p, int pageNum) {
        mModel.getDataList(id,token,p,pageNum).subscribe(new Consumer<BaseBean<MyOpenClassBean>>() {
            @Override
            public void accept(@NonNull BaseBean<MyOpenClassBean> myOpenClassBeanBaseBean) throws Exception {

                // State 1 is the success code, and getData() is read only in that branch, so a
                // failed response never has its data touched.
                if(myOpenClassBeanBaseBean.getState()==1){
                    mView.setPageHeadData(myOpenClassBeanBaseBean.getData().getCompleted_order());
                    mView.setPageListData(myOpenClassBeanBaseBean.getData().getData());
                }else{
                    mView.showText(myOpenClassBeanBaseBean.getMsg());
                }

                // Both indicators are ended whatever the state, so pull-to-refresh and load-more
                // stop once a response arrives; a failed request ends them as well.
                mView.refreshComplete();
                mView.loadMoreComplete();

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

                // The error path also dismisses the progress view, then ends both indicators and
                // shows the throwable's message.
                mView.dismissProgress();
                mView.refreshComplete();
                mView.loadMoreComplete();
                mView.showText(throwable.getMessage());

            }
        });

    }
}
