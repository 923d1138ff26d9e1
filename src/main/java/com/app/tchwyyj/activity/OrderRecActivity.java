/*
 * Shows the order-taking hall list for one position and lets the user grab an order. init takes
 * the coordinates from a sticky OrderRecEvent or, failing that, a sticky BDLocation, then builds
 * the list and asks OrderRecPres for a REFRESH load. The presenter answers through setOrderRecData
 * and reads the coordinates and the chosen order ID back through the view getters. A grab click
 * stores the chosen bean and calls robOrder, and a successful grab reloads the list.
 * Pull-to-refresh and a RefreshOrderRecPageEvent on the bus also reload it.
 */
package com.app.tchwyyj.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.view.IOrderRecView;
import com.app.tchwyyj.adapter.OrderRecAdapter;
import com.app.tchwyyj.bean.OrderRecBean;
import com.app.tchwyyj.enmu.ListViewDataState;
import com.app.tchwyyj.event.OrderRecEvent;
import com.app.tchwyyj.event.RefreshOrderRecPageEvent;
import com.app.tchwyyj.presenter.OrderRecPres;
import com.app.tchwyyj.utils.ToastUtil;
import com.app.tchwyyj.view.UniversalItemDecoration;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 接单大厅-订单列表
 */

public class OrderRecActivity extends BaseActivity implements IOrderRecView {

    @BindView(R.id.xrclView)
    XRecyclerView xrclView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private OrderRecPres pres;

    /**
     * Static, so it outlives this instance; it is set only when a row reports state 1 and is read
     * by getOrderID, which returns an empty string until then.
     */
    private static OrderRecBean orderRecBean;  //响应"接单"的当前操作级别对象

    /**
     * Holds the coordinates for the life of the page; getLongitude and getLatitude dereference it,
     * so they rely on init having set it.
     */
    private OrderRecEvent orderRecEvent;     //传递的数据

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_orderrec);
        ButterKnife.bind(this);

        init();

        // Undone in onDestroy; the subscriber method calls pres, which init creates.
        EventBus.getDefault().register(this);
    }

    private void init() {
        // The passed event is preferred over the raw location, and it is removed below so a later
        // opening of this page does not reuse it.
        orderRecEvent = EventBus.getDefault().getStickyEvent(OrderRecEvent.class);
        if (orderRecEvent == null) {
            BDLocation bdLocation = EventBus.getDefault().getStickyEvent(BDLocation.class);

            // With neither source the page has no position to query orders with, so it toasts and
            // closes before any view setup.
            if (bdLocation == null) {
                showText("请传入经纬度");
                finish();
                return;
            } else {
                orderRecEvent = new OrderRecEvent(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
            }
        }
        EventBus.getDefault().removeStickyEvent(OrderRecEvent.class);


        //进来这里，说明传入的经纬度有效
        tvTitle.setText("接单大厅");

        xrclView.setLayoutManager(new LinearLayoutManager(mContext));

        // Gives every item a bottom offset of 1 filled with the list-line color, which acts as a
        // divider.
        xrclView.addItemDecoration(new UniversalItemDecoration() {

            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.bottom = 1;
                decoration.decorationColor = getResources().getColor(R.color.color_list_line);
                return decoration;
            }

        });

        pres = new OrderRecPres(this, this);

        pres.getOrderRecData(ListViewDataState.REFRESH);

        addlistener();
    }

    private void addlistener() {
        xrclView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        xrclView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        // Paging is off, so the list only ever reloads whole through REFRESH.
        xrclView.setLoadingMoreEnabled(false);

        xrclView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Waits 1000 ms before asking for a reload; the Handler posts to the looper of the
                // thread that called onRefresh.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pres.getOrderRecData(ListViewDataState.REFRESH);
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                //关闭正在加载更多的 view
                xrclView.loadMoreComplete();
            }
        });
    }

    /**
     * 监听刷新接单大厅页面(更新数据事件)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOrderRecPageEvent(RefreshOrderRecPageEvent refreshOrderRecPageEvent) {
        pres.getOrderRecData(ListViewDataState.REFRESH);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        this.finish();
    }

    @Override
    public void showProgress() {
        showProgressDialog("加载中");
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void showText(String msg) {
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void setOrderRecData(List<OrderRecBean> recData) {
        // Runs after every load. It ends both indicators, then swaps in a new adapter built from
        // the list, which drops the old adapter and its listener.
        xrclView.refreshComplete();//关闭正在刷新的 view

        xrclView.loadMoreComplete();

        OrderRecAdapter orderRecAdapter = new OrderRecAdapter(recData);

        orderRecAdapter.setOnRobClickListener(new OrderRecAdapter.OnRobClickListener() {
            @Override
            public void itemClicked(int orderState, OrderRecBean bean) {
                // Only state 1 starts a grab. The bean is stored first because the presenter gets
                // the order ID through getOrderID.
                if(orderState==1){  //抢单
                    orderRecBean=bean;
                    pres.robOrder();
                }
            }
        });
        xrclView.setAdapter(orderRecAdapter);
    }

    @Override
    public String getOrderID() {
        return orderRecBean==null?"":orderRecBean.getId();
    }

    @Override
    public void robOrderSucess() {
        pres.getOrderRecData(ListViewDataState.REFRESH);
    }

    @Override
    public String getLongitude() {
        // Coordinates are sent as strings, e.g. a longitude of 116.4 becomes "116.4".
        return String.valueOf(orderRecEvent.getLatLng().longitude);
    }

    @Override
    public String getLatitude() {
        return String.valueOf(orderRecEvent.getLatLng().latitude);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

}
