/*
 * Loads the withdrawal history page by page through HistoryMoneyModel. It shows the total count
 * and each page's list on the view. The page number p is kept between calls and advances only
 * after a page arrives.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;

import com.app.tchwyyj.MyApplication;
import com.app.tchwyyj.activity.view.IHistoryMoneyView;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.HistoryMoneyBean;
import com.app.tchwyyj.enmu.ListViewDataState;
import com.app.tchwyyj.model.HistoryMoneyModel;
import com.app.tchwyyj.model.listener.IModelDataResult;

import java.util.HashMap;
import java.util.Map;

public class HistoryMoneyPres {
    private Context context;
    private IHistoryMoneyView view;
    /**
     * Static, so the page counter is shared by every HistoryMoneyPres instance rather than kept
     * per screen.
     */
    private static int p;
    private HistoryMoneyModel model;

    public HistoryMoneyPres(Context context, IHistoryMoneyView view) {
        this.context = context;
        this.view = view;
        model = new HistoryMoneyModel(this.context);
    }

    public void getData(ListViewDataState dataState) {
        // Only REFRESH resets p to 1. Any other state keeps the current value, so the next request
        // fetches the page after the last one received.
        if (dataState == ListViewDataState.REFRESH) {
            p = 1;
        }
        model.getListData(buildParams(), new IModelDataResult<BaseBean<HistoryMoneyBean>>() {
            @Override
            public void result(BaseBean<HistoryMoneyBean> result) {
                // A null reply and a reply without data both return before p++, so retrying
                // requests the same page again.
                if (result == null) {
                    view.showText("数据出错");
                    return;
                } else if (result != null && result.getData() == null) {
                    view.showText(result.getMsg());
                    return;
                }
                // For example, a count of 3 gives the text "共完成3笔提现" (3 withdrawals completed).
                view.setFinishMoneyText("共完成" + result.getData().getCount() + "笔提现");
                view.setListData(result.getData().getList());
                // Runs only after the list was handed to the view, so after a refresh (p = 1) one
                // good reply sets p to 2.
                p++;
            }
        });
    }

    private Map<String, String> buildParams() {
        Map<String, String> map = new HashMap<>();
        map.put("id", MyApplication.user.getId());
        map.put("token", MyApplication.user.getToken());
        // Sends the current p with a pageNum of "10"; p is read when the map is built, before the
        // reply changes it.
        map.put("p", String.valueOf(p));
        map.put("pageNum", "10");
        return map;
    }
}
