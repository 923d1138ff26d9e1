/*
 * Paged loader for the fans list. The page number p is static, so it is shared by all instances.
 * REFRESH resets p to 1, and any other state keeps the current page. Each request asks for 10
 * items. A non-empty page moves p forward by one. A null result or an empty page leaves p as it
 * is, shows a message, and ends both refresh and load-more. The empty-state view appears only when
 * p is 1.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;

import com.app.tchwyyj.MyApplication;
import com.app.tchwyyj.activity.view.IMyFansView;
import com.app.tchwyyj.base.ModelDataResultListener;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.MyFansBean;
import com.app.tchwyyj.enmu.ListViewDataState;
import com.app.tchwyyj.model.MyFansModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFansPres {

    private Context context;
    private IMyFansView view;
    private MyFansModel model;
    /**
     * Static, so it survives a new presenter and keeps its value until a REFRESH.
     */
    private static int p;

    public MyFansPres(Context context, IMyFansView view) {
        this.context = context;
        this.view = view;
        this.model = new MyFansModel(this.context);
    }

    public void getMyFansListData(ListViewDataState dataState) {
        if (dataState == ListViewDataState.REFRESH) {
            // Only REFRESH restarts from the first page. Other states continue from the current
            // page.
            p = 1;
        }
        model.getMyFansData(buildMyFansParams(), new ModelDataResultListener <BaseBean <List <MyFansBean>>>() {
            @Override
            public void result(BaseBean <List <MyFansBean>> data) {
                if (data == null) {
                    // The view is given null so it can handle the failed load. The refresh and
                    // load-more indicators are closed on every path.
                    view.setListData(null);
                    //如果是第一页的数据，显示没有数据图
                    if (p == 1) {
                        view.noData();
                    }
                    view.showText("没有获取到数据");
                    //隐藏刷新加载视图
                    view.refreshComplete();
                    view.loadMoreComplete();
                } else {
                    // A null list and an empty list both leave p unchanged, so the next call asks
                    // for the same page again.
                    if (data.getData() == null || data.getData().size() == 0) {
                        view.setListData(null);
                        //隐藏刷新加载视图
                        view.refreshComplete();
                        view.loadMoreComplete();
                        view.showText(data.getMsg());
                        //如果是第一页的数据，显示没有数据图
                        if (p == 1) {
                            view.noData();
                        }
                    } else {
                        view.setListData(data.getData());
                        //隐藏刷新加载视图
                        view.refreshComplete();
                        view.loadMoreComplete();
                        // Example: REFRESH sets p to 1, and a page of 10 items moves p to 2. The
                        // next non-refresh call sends p=2. If that page is empty, p stays 2 and no
                        // empty-state view is shown. p moves forward even when fewer than 10 items
                        // come back.
                        p = p + 1;
                    }
                }
            }
        });
    }

    /**
     * 构建网络请求参数
     *
     * @return
     */
    private Map <String, String> buildMyFansParams() {
        Map <String, String> params = new HashMap <>();
        params.put("id", MyApplication.user.getId());
        params.put("token", MyApplication.user.getToken());
        // The page number is read when the map is built, so it reflects any REFRESH reset made
        // just before.
        params.put("p", String.valueOf(p));
        params.put("pageNum", "10");
        return params;
    }

}
