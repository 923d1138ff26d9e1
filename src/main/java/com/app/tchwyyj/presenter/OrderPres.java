/*
 * Loads one order tab's list page by page through OrderModel. A refresh resets the page to 1. Each
 * request sends the current page, a fixed page size of 10, and the logged-in user's id and token
 * from MyApplication.user. The page moves forward only after a non-empty page arrives. An empty
 * first page clears the list and shows the empty state, while an empty later page leaves the list
 * as it is.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;

import com.app.tchwyyj.MyApplication;
import com.app.tchwyyj.base.ModelDataResultListener;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.OrderListBean;
import com.app.tchwyyj.enmu.ListViewDataState;
import com.app.tchwyyj.fragment.view.IOrderView;
import com.app.tchwyyj.model.OrderModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderPres{
    private Context context;
    private IOrderView view;

    private OrderModel model;

    /**
     * The page of this list (each order tab has its own OrderPres).
     */
    private int p = 1;

    public OrderPres(Context context, IOrderView view) {
        this.context = context;
        this.view = view;
        this.model = new OrderModel(this.context);
    }


    /**
     * Any state other than REFRESH keeps p, so a load-more asks for the page after the last one
     * received. For example, after pages 1 and 2 succeed p is 3, and a refresh sends p=1 again.
     */
    public void getOrderList(ListViewDataState state,String order_status){

        if(state== ListViewDataState.REFRESH){
            p = 1;
        }

        model.getOrderListData(buildParams(order_status),new ModelDataResultListener<BaseBean<List<OrderListBean>>>(){

            @Override
            public void result(BaseBean<List<OrderListBean>> data) {
                if(data==null){
                    view.showText("数据错误");
                }else if(data.getData()==null||data.getData().isEmpty()){
                    view.showText(data.getMsg());
                    // Only the first page can empty the list. On a later page an empty reply shows
                    // the message, and p stays the same, so the next load-more asks for that page
                    // again.
                    if(p==1){
                        view.setOrderListData(new ArrayList<OrderListBean>());
                        view.noData();
                    }
                }else {
                    view.setOrderListData(data.getData());
                    p++;
                }
            }
        });

    }


    private Map<String,String> buildParams(String order_status){
        Map<String,String> params =  new HashMap<>();
        params.put("id", MyApplication.user.getId());
        params.put("token", MyApplication.user.getToken());
        params.put("order_status",order_status);
        params.put("p",String.valueOf(p));
        params.put("pageNum","10");
        return params;
    }

}
