/*
 * Shows the result of a points exchange: the items bought, receiver, address, freight, total,
 * order number, creation time and hotline. init reads the sticky OrderDownBean from EventBus,
 * which has to be present because getData calls getOrder_id on it. getData sends that order id
 * with the stored id and token. On an answer the goods are appended to mData, which is shared with
 * ForSuccessfulAdapter, and setData fills the text views from the same ProductDetailsBean.
 */
package com.app.tchwyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.adapter.ForSuccessfulAdapter;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.OrderDownBean;
import com.app.tchwyyj.bean.ProductDetailsBean;
import com.app.tchwyyj.utils.ExceptionMsgUtil;
import com.app.tchwyyj.utils.SPUtils;
import com.app.tchwyyj.view.NoScrollListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *付款成功
 *
 */

public class ForSuccessfulActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.iv_Add_title)
    ImageView ivAddTitle;
    @BindView(R.id.no_lv)
    NoScrollListView noLv;
    @BindView(R.id.tv_receiver)
    TextView tvReceiver;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_addrs)
    TextView tvAddrs;
    @BindView(R.id.tv_freight_way)
    TextView tvFreightWay;
    @BindView(R.id.tv_refund)
    TextView tvRefund;
    @BindView(R.id.tv_serial_number)
    TextView tvSerialNumber;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_hot_line)
    TextView tvHotLine;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.tv_total)
    TextView tvTotal;

    /**
     * Same instance as the adapter's list; getData appends to it and then notifies the adapter.
     */
    private List<ProductDetailsBean.GoodsBean> mData = new ArrayList<>();
    private ForSuccessfulAdapter mAdapter;
    private ProductDetailsBean productDetailsBean;
    private OrderDownBean orderDownBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_successful);
        ButterKnife.bind(this);
        init();
    }
    private void init() {
        tvTitle.setText("兑换结果");
        // The sticky event is only read here and is not removed here.
        orderDownBean = EventBus.getDefault().getStickyEvent(OrderDownBean.class);
        mAdapter = new ForSuccessfulAdapter(this, mData);
        noLv.setAdapter(mAdapter);

        getData();//获取数据
    }


    /**
     * 获取订单详情
     */
    private void getData() {
        showProgressDialog("正在获取支付详情...");
        HashMap<String, String> map = new HashMap<>();
        map.put("id", SPUtils.get(this, "id", "").toString());
        map.put("token", SPUtils.get(this, "token", "").toString());
        map.put("order_id", orderDownBean.getOrder_id());
        RetrofitClient.getInstance().getApiService().getProductDetails(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<ProductDetailsBean>>() {
                    @Override
                    public void accept(@NonNull BaseBean<ProductDetailsBean> productDetailsBeanBaseBean) throws Exception {
                        dismissProgressDialog();
                        // The answer is stored first because setData reads every field from
                        // productDetailsBean.
                        productDetailsBean = productDetailsBeanBaseBean.getData();
                        mData.addAll(productDetailsBean.getGoods());
                        mAdapter.notifyDataSetChanged();
                        setData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        ExceptionMsgUtil.hintMsg(ForSuccessfulActivity.this, throwable);
                    }
                });
    }

    /**
     *
     * 设置数据
     */
    private void setData() {
        // The spaces inside the labels line the colons up with the longer labels below.
        tvReceiver.setText("收货人    ："+productDetailsBean.getReceiver());
        tvMobile.setText("电话        ："+productDetailsBean.getMobile());
        // Province, city, district and street are joined with no separators.
        tvAddrs.setText("收货地址："+productDetailsBean.getProvince()+productDetailsBean.getCity()+productDetailsBean.getDist()+productDetailsBean.getAddress());
        // Freight way "1" shows free shipping; any other value shows pay on delivery.
        if (productDetailsBean.getFreight_way().equals("1")){
            tvFreightWay.setText("运费：包邮");
        }else{
            tvFreightWay.setText("运费：到付");
        }
        // Html.fromHtml colours the total orange. &nbsp; keeps the space after the label from
        // being collapsed.
        tvRefund.setText(Html.fromHtml("合计：&nbsp;<font color='#ff9200'>" + productDetailsBean.getPrice() + "</font>积分"));
        tvSerialNumber.setText(Html.fromHtml("订单编号：&nbsp;<font color='#ff9200'>" + productDetailsBean.getOrder_number() + "</font>"));
        tvCreateTime.setText("创建时间：" + times(productDetailsBean.getCreate_time()));
        tvHotLine.setText("客服热线：" + productDetailsBean.getHot_line());
    }


    /**
     * Turns a string of seconds since the epoch into device-local time in the form "yyyy-MM-dd
     * HH-mm-ss", with two spaces and hyphens in the time. Multiplying by 1000L keeps the
     * millisecond value in long arithmetic. Integer.parseInt throws on text that is not a number
     * or is beyond int range. For example, "60" gives one minute past the epoch.
     */
    public String times(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd  HH-mm-ss");
        Long.valueOf(time);
        int i = Integer.parseInt(time);
        return sdr.format(new Date(i * 1000L));
    }

    @OnClick({R.id.iv_back, R.id.tv_addr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // tv_addr opens MainActivity instead of just closing this screen.
            case R.id.tv_addr:
                startActivity(new Intent(this,MainActivity.class));
                break;
        }
    }
}
