/*
 * Loads the list of orders open for taking through OrderRecModel and lets the user grab one. A
 * refresh resets the page. Each list request sends the credentials, the page and the view's
 * location. The page moves forward after any reply that carries data. robOrder posts the view's
 * selected order id and calls robOrderSucess on state 1.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;

import com.app.tchwyyj.MyApplication;
import com.app.tchwyyj.activity.view.IOrderRecView;
import com.app.tchwyyj.base.ModelDataResultListener;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.OrderRecBean;
import com.app.tchwyyj.enmu.ListViewDataState;
import com.app.tchwyyj.model.OrderRecModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderRecPres {

    private Context context;

    private IOrderRecView view;

    private OrderRecModel model;

    /**
     * The counter is static, so every OrderRecPres instance shares it. Its value persists until a
     * REFRESH sets it back to 1.
     */
    private static int p = 1;


    public OrderRecPres(Context context, IOrderRecView view) {
        this.context = context;
        this.view = view;
        this.model = new OrderRecModel(this.context);
    }

    public void getOrderRecData(ListViewDataState state){

        if(state==ListViewDataState.REFRESH){
            p=1;
        }
        // Progress is shown before the request and dismissed first in the callback, whatever the
        // reply.
        view.showProgress();
        model.getOrderRecData(buildOrderRecParams(), new ModelDataResultListener<BaseBean<List<OrderRecBean>>>() {

            @Override
            public void result(BaseBean<List<OrderRecBean>> data) {
                view.dismissProgress();
                // A null reply, or a reply without data, shows a fixed message and leaves p
                // unchanged. A reply with data, even an empty list, is passed on and moves p
                // forward.
                if(data!=null&&data.getData()!=null){

                    if(data!=null&&data.getData()==null){
                        view.showText(data.getMsg());
                    }else{
                        view.setOrderRecData(data.getData());
                        p++;
                    }

                }else{
                    view.showText("没有获取到数据");
                }
            }
        });

    }

    /**
     * Sends the stored credentials, the page and the view's current longitude and latitude.
     */
    private Map<String, String> buildOrderRecParams() {
        Map<String, String> params = new HashMap<>();
        params.put("id", MyApplication.user.getId());
        params.put("token", MyApplication.user.getToken());
        params.put("p", String.valueOf(p));
        params.put("longitude", view.getLongitude());
        params.put("latitude", view.getLatitude());
        return params;
    }


    /**
     * Only the order id from the view is added to the credentials; no page or location is sent.
     */
    private Map<String, String> buildRobParams() {
        Map<String, String> params = new HashMap<>();
        params.put("id", MyApplication.user.getId());
        params.put("token", MyApplication.user.getToken());
        params.put("order_id", view.getOrderID());

        return params;
    }

    public void robOrder() {

        model.robOrder(buildRobParams(), new ModelDataResultListener<BaseBean>() {

            @Override
            public void result(BaseBean data) {
                if (data == null) {
                    view.showText("数据错误");
                } else {
                    view.showText(data.getMsg());
                    // The server message is shown for any non-null reply, and the view hears of a
                    // successful grab only for state 1.
                    if (data.getState() == 1) {
                        view.robOrderSucess();
                    }
                }
            }
        });

    }

}
