package com.app.tchwyyj.activity.view;

import com.app.tchwyyj.bean.CourseCategoryBean;

import java.util.List;

public interface ICompleteInfoView extends BaseProgress {
    void setCourseCategoryData(List<CourseCategoryBean> list);
    /**
     * Reads back the checked subset of the categories passed to setCourseCategoryData.
     */
    List<CourseCategoryBean> getCheckedCourse();
}
