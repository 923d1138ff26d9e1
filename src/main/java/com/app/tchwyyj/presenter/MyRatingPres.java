/*
 * Fetches a page of ratings as a MyCommentBean through MyRatingModel and hands it to an
 * IMyRatingView. Each response dismisses the progress view, then passes the data on state 1 or
 * shows the server message otherwise, then ends refresh and load-more. A stream error runs the
 * same cleanup with the throwable's message.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;

import com.app.tchwyyj.activity.view.IMyRatingView;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.MyCommentBean;
import com.app.tchwyyj.model.MyRatingModel;
import com.app.tchwyyj.presenter.pres.IMyRatingPres;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class MyRatingPres implements IMyRatingPres {

    private Context context;
    private IMyRatingView mView;

    private MyRatingModel mModel;

    public MyRatingPres(Context context, IMyRatingView mView){
        this.context = context;
        this.mView = mView;
        mModel = new MyRatingModel();
    }

    /**
     * The caller supplies the page number p and the page size pageNum. No paging state is held in
     * this presenter.
     */
    @Override
    public void getDataList(String id, String token, int p, int pageNum) {

        mModel.getDataList(id,token,p,pageNum).subscribe(new Consumer<BaseBean<MyCommentBean>>() {
            @Override
            public void accept(@NonNull BaseBean<MyCommentBean> baseBean) throws Exception {

                mView.dismissProgress();

                // Only state 1 counts as success, and the whole MyCommentBean goes to setData in a
                // single call.
                if(baseBean.getState()==1){
                    mView.setData(baseBean.getData());
                }else{
                    mView.showText(baseBean.getMsg());
                }

                mView.refreshComplete();
                mView.loadMoreComplete();

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

                mView.dismissProgress();
                mView.showText(throwable.getMessage());
                mView.refreshComplete();
                mView.loadMoreComplete();

            }
        });

    }

}
