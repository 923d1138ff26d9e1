/*
 * Shows shipping details for one order: carrier, tracking number, phone, current state and a list
 * of trace entries. Callers open it through the static startActivity helper, which stores the
 * order ID as the "order_id" extra. init reads that extra back and asks ILogisticInfoPres to run
 * the query with the logged-in user's ID and token. The presenter answers through setExpress for
 * the header and setPageData for the trace list.
 */
package com.app.tchwyyj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.MyApplication;
import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.view.ILogisticInfoView;
import com.app.tchwyyj.adapter.LogisticsInfoAdapter;
import com.app.tchwyyj.bean.logisticInfoBean;
import com.app.tchwyyj.presenter.LogisticInfoPres;
import com.app.tchwyyj.presenter.pres.ILogisticInfoPres;
import com.app.tchwyyj.utils.ToastUtil;

import java.util.List;

/**
 * describe：
 * <p>物流信息
 */
public class LogisticsInfoActivity extends BaseActivity implements ILogisticInfoView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private ILogisticInfoPres mPresenter;
    @BindView(R.id.iv_product)
    ImageView ivProduct;
    @BindView(R.id.tv_com)
    TextView tvCom;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_telNum)
    TextView tvTelNum;
    @BindView(R.id.tv_orderState0)
    TextView tvOrderState0;
    @BindView(R.id.tv_orderState1)
    TextView tvOrderState1;
    @BindView(R.id.xclView)
    RecyclerView xclView;

    /**
     * Use this helper instead of a bare Intent so the "order_id" extra that init reads is set.
     */
    public static void startActivity(Context context, String order_id) {
        Intent intent = new Intent(context, LogisticsInfoActivity.class);
        intent.putExtra("order_id", order_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_logistics_info);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mPresenter = new LogisticInfoPres(this, this);
        tvTitle.setText("物流信息");
        xclView.setLayoutManager(new LinearLayoutManager(this));
        // Needs MyApplication.user to be set, because its ID and token are read here together with
        // the order ID passed in by startActivity.
        mPresenter.queryExpress(MyApplication.user.getId(), MyApplication.user.getToken(), getIntent().getStringExtra("order_id"));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showProgress() {
        showProgressDialog("查询中...");
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void showText(String msg) {
        ToastUtil.showShort(mContext, msg);
    }

    @Override
    public void setPageData(List<logisticInfoBean.DataBean.TracesBean> list) {
        // Each call installs a new adapter over the given trace list, replacing any earlier one.
        xclView.setAdapter(new LogisticsInfoAdapter(list));
    }

    @Override
    public void setExpress(logisticInfoBean.DataBean data) {
        tvOrderState1.setText(data.getState());
        // Each label is followed by the matching value from the response, for example the carrier
        // name after the carrier label.
        tvCom.setText("物流公司：" + data.getCom());
        tvNum.setText("运单编号：" + data.getNum());
        tvTelNum.setText("官方电话：" + data.getTel());
    }

}
