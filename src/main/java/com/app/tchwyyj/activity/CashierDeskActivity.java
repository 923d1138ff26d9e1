/*
 * Checkout screen for the order posted as a sticky OrderDownBean. On start it fetches the price,
 * the user's available points and the goods count, and tapping tvAddr pays. Both requests send the
 * stored id and token with the order id, run on io and handle results on the main thread. Every
 * callback closes the progress dialog. After a successful payment the screen closes, re-posts the
 * order as a sticky event, posts RefreshOrderDetailsList and opens ForSuccessfulActivity.
 */
package com.app.tchwyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.OrderDownBean;
import com.app.tchwyyj.bean.PayInfoBean;
import com.app.tchwyyj.event.RefreshOrderDetailsList;
import com.app.tchwyyj.utils.SPUtils;
import com.app.tchwyyj.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class CashierDeskActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_Add_title)
    ImageView ivAddTitle;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_addr)
    TextView tvAddr;


    private OrderDownBean orderDownBean;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_desk);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("收银台");
        // The sticky order is read but not removed. It must be posted before this screen starts,
        // because getPayInfo and pay both call getOrder_id on it.
        orderDownBean = EventBus.getDefault().getStickyEvent(OrderDownBean.class);
        getPayInfo();
        // Payment starts from a tap on tvAddr.
        tvAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    private void pay() {
        showProgressDialog("正在支付...");
        HashMap<String, String> map = new HashMap<>();
        // id and token come from preferences and fall back to an empty string when absent.
        map.put("id", SPUtils.get(this, "id", "").toString());
        map.put("token", SPUtils.get(this, "token", "").toString());
        map.put("order_id", orderDownBean.getOrder_id());
        RetrofitClient.getInstance().getApiService().setPay(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        dismissProgressDialog();
                        ToastUtil.showShort(CashierDeskActivity.this, baseBean.getMsg());
                        // State 1 means paid. Any other state only shows the server's message and
                        // keeps the screen open.
                        if (baseBean.getState() == 1) {
                            finish();
                            // postSticky replaces any earlier sticky OrderDownBean, so the paid
                            // order stays on the bus after this screen finishes.
                            EventBus.getDefault().postSticky(orderDownBean);
                            // the shop order lists show the paid order under its new status
                            EventBus.getDefault().post(new RefreshOrderDetailsList());
                            Intent intent = new Intent(CashierDeskActivity.this, ForSuccessfulActivity.class);
                            startActivity(intent);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On a network error the dialog is closed and the user is told the payment
                        // did not go through.
                        dismissProgressDialog();
                        ToastUtil.showShort(CashierDeskActivity.this, "支付失败请重试");
                    }
                });
    }

    private void getPayInfo() {
        showProgressDialog("正在获取订单详情...");
        HashMap<String, String> map = new HashMap<>();
        map.put("id", SPUtils.get(this, "id", "").toString());
        map.put("token", SPUtils.get(this, "token", "").toString());
        map.put("order_id", orderDownBean.getOrder_id());
        RetrofitClient.getInstance().getApiService().getPayInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<PayInfoBean>>() {
                    @Override
                    public void accept(@NonNull BaseBean<PayInfoBean> payInfoBeanBaseBean) throws Exception {
                        dismissProgressDialog();
                        if (payInfoBeanBaseBean.getState() == 1) {
                            // The price is shown in orange, followed by the points unit.
                            tvMoney.setText(Html.fromHtml("&nbsp;<font color='#ff9200'>" + payInfoBeanBaseBean.getData().getPrice() + "</font>积分"));
                            tvIntegral.setText("我的可用积分：" + payInfoBeanBaseBean
                                    .getData().getIntegral());
                            tvNumber.setText( payInfoBeanBaseBean.getData().getGoods_num());
                        } else {
                            // A non-1 state leaves the fields empty and shows the server's
                            // message.
                            ToastUtil.showShort(CashierDeskActivity.this, payInfoBeanBaseBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        // Network or parse errors end here with a generic message.
                        ToastUtil.showShort(CashierDeskActivity.this, "获取订单详情失败");
                    }
                });
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
