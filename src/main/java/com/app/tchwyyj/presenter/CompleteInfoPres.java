/*
 * Fetches course categories from CompleteInfoModel and gives them to the view. Unlike the other
 * presenters in this package, it shows no progress indicator around the request.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;

import com.app.tchwyyj.activity.view.ICompleteInfoView;
import com.app.tchwyyj.base.ModelDataResultListener;
import com.app.tchwyyj.bean.CourseCategoryBean;
import com.app.tchwyyj.model.CompleteInfoModel;

import java.util.List;

public class CompleteInfoPres {
    private Context context;
    private ICompleteInfoView view;
    private CompleteInfoModel model;

    public CompleteInfoPres(Context context, ICompleteInfoView view) {
        this.context = context;
        this.view = view;
        model = new CompleteInfoModel(this.context);
    }

    /**
     * 获取课程分类数据
     */
    public void setCourseCategoryData() {
        // The result arrives as a bare list through ModelDataResultListener rather than wrapped in
        // a BaseBean.
        model.getCourseCategory(new ModelDataResultListener<List<CourseCategoryBean>>() {
            @Override
            public void result(List<CourseCategoryBean> data) {
                // Both null and an empty list show the "no course category data" message, so
                // setCourseCategoryData only ever receives a non-empty list.
                if (data == null || data.size() == 0) {
                    view.showText("没有获取到课程分类数据");
                    return;
                }
                view.setCourseCategoryData(data);
            }
        });
    }


}
