/*
 * Student details page that receives details and a paged comment list, supplies order and student
 * IDs, and has robOrder success and hide-course-layout callbacks.
 */
package com.app.tchwyyj.activity.view;

import com.app.tchwyyj.bean.StuCommentBean;
import com.app.tchwyyj.bean.StudentDetailsBean;

import java.util.List;

public interface IStudentDetailsView extends BaseProgress, BaseListState {
    void setStuDetailsData(StudentDetailsBean studentDetailsBean);

    void setStuCommentData(List<StuCommentBean> dataBean);

    void robOrderSucess();

    String getOrderID();

    String getStudentID();

    void hideCourseInfoLayout();
}
