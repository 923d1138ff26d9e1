/*
 * Loads a student's profile and their paged comments, and lets the user take (rob) an order for
 * that student. Each request builds a parameter map from the logged-in user's id and token plus
 * ids read from the view. The model replies through a callback that updates the view. Comment
 * paging is tracked in the static page counter: REFRESH resets it to 1 and each successful load
 * advances it, so later requests ask for the following page.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.app.tchwyyj.MyApplication;
import com.app.tchwyyj.activity.view.IStudentDetailsView;
import com.app.tchwyyj.base.ModelDataResultListener;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.StuCommentBean;
import com.app.tchwyyj.bean.StudentDetailsBean;
import com.app.tchwyyj.enmu.ListViewDataState;
import com.app.tchwyyj.model.OrderRecModel;
import com.app.tchwyyj.model.StudentDetailsModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentDetailsPres {

    private StudentDetailsModel model;
    private OrderRecModel orderRecModel;
    private IStudentDetailsView view;
    /**
     * Static, so one counter is shared by every instance of this presenter; it stays 0 until the
     * first REFRESH sets it to 1.
     */
    private static int page;
    private Context context;

    public StudentDetailsPres(Context context, IStudentDetailsView view) {
        this.context = context;
        this.view = view;
        init();
    }

    private void init() {
        model = new StudentDetailsModel(context);
        orderRecModel = new OrderRecModel(context);
    }

    /**
     * 请求学生信息
     */
    public void getStuDetails(){
        view.showProgress();
        model.getStuDetails(buildParams(), new ModelDataResultListener<BaseBean<StudentDetailsBean>>() {
            @Override
            public void result(BaseBean<StudentDetailsBean> data) {
                view.dismissProgress();
                if (data == null) {
                    view.showText("数据出错");
                    return;
                }
                // A reply without data carries its error in msg, which is shown in place of the
                // profile.
                if (data != null && data.getData() == null) {
                    view.showText(data.getMsg());
                    return;
                }
                view.setStuDetailsData(data.getData());
            }
        });
    }

    /**
     * 请求学生评论信息
     * @param state
     */
    public void getStuCommentList(ListViewDataState state){
        if (state == ListViewDataState.REFRESH) {
            page = 1;
        }
        // Example: REFRESH sets page to 1 and asks for comments 1 to 10; after a successful reply
        // page is 2, so the next call without REFRESH asks for page 2.
        model.getStuCommentList(buildListParams(), new ModelDataResultListener<BaseBean<List<StuCommentBean>>>() {
            @Override
            public void result(BaseBean<List<StuCommentBean>> data) {
                // Both the refresh and the load-more indicators are ended on every path, so
                // whichever one started the request stops.
                if (data == null) {
                    view.refreshComplete();
                    view.loadMoreComplete();
                    view.showText("数据出错");
                    return;
                }
                if (data.getData() == null) {
                    view.refreshComplete();
                    view.loadMoreComplete();
                    view.showText(data.getMsg());
                    return;
                }
                view.setStuCommentData(data.getData());
                view.refreshComplete();
                view.loadMoreComplete();
                // The page advances only after data arrives, so a failed load asks for the same
                // page on the next call.
                page++;
            }
        });

    }

    public void robOrder(){
        view.showProgress();
        orderRecModel.robOrder(buildRobParams(), new ModelDataResultListener<BaseBean>() {
            @Override
            public void result(BaseBean data) {
                view.dismissProgress();
                if (data == null) {
                    view.showText("数据错误");
                    return;
                }
                // The server message is shown whether or not the order was taken; only state 1
                // tells the view it succeeded.
                view.showText(data.getMsg());
                if (data.getState() == 1) {
                    view.robOrderSucess();
                }
            }
        });
    }

    private Map<String, String> buildParams() {
        Map<String, String> map = new HashMap<>();
        map.put("id", MyApplication.user.getId());
        map.put("token", MyApplication.user.getToken());
        map.put("student_id", view.getStudentID());
        // order_id is added only when the view has one, so the profile can be requested with or
        // without an order.
        if (!TextUtils.isEmpty(view.getOrderID())) {
            map.put("order_id", view.getOrderID());
        }
        return map;
    }

    private Map<String, String> buildListParams() {
        Map<String, String> map = new HashMap<>();
        map.put("id", MyApplication.user.getId());
        map.put("token", MyApplication.user.getToken());
        map.put("student_id", view.getStudentID());
        map.put("p", String.valueOf(page));
        map.put("pageNum", "10");
        return map;
    }

    private Map<String, String> buildRobParams() {
        Map<String, String> map = new HashMap<>();
        map.put("id", MyApplication.user.getId());
        map.put("token", MyApplication.user.getToken());
        // Unlike the profile request, the order id is sent here even when the view returns an
        // empty value.
        map.put("order_id", view.getOrderID());
        return map;
    }
}
