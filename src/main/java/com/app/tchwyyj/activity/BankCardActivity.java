/*
 * Lists the user's bank cards and links to AddBankCardActivity. If a sticky BankCardActEvent is
 * present at start, it is kept and then removed from the bus. Whether it was present is passed to
 * BankCardAdapter as a flag. BankCardPres reloads the list in every onResume and answers through
 * setBankCardList or noData.
 */
package com.app.tchwyyj.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.view.IBankCardView;
import com.app.tchwyyj.adapter.BankCardAdapter;
import com.app.tchwyyj.bean.BankCardBean;
import com.app.tchwyyj.event.BankCardActEvent;
import com.app.tchwyyj.presenter.BankCardPres;
import com.app.tchwyyj.utils.ToastUtil;
import com.app.tchwyyj.view.UniversalItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BankCardActivity extends BaseActivity implements IBankCardView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_Add_title)
    ImageView ivAddTitle;
    @BindView(R.id.rclView)
    RecyclerView rclView;
    @BindView(R.id.tvNoDataHint)
    TextView tvNoDataHint;

    private BankCardPres pres;
    private BankCardActEvent bankCardActEvent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bankcard);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("我的银行卡");
        ivAddTitle.setVisibility(View.VISIBLE);
        // Reading the sticky event and then removing it consumes it. A later opening of this
        // screen without a new post finds null and is not affected by this one.
        bankCardActEvent = EventBus.getDefault().getStickyEvent(BankCardActEvent.class);
        if (bankCardActEvent != null)
            EventBus.getDefault().removeStickyEvent(bankCardActEvent);
        rclView.setLayoutManager(new LinearLayoutManager(this));
        rclView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                // Gives a 30 px gap under every item. The colour is transparent, so only spacing
                // shows.
                decoration.bottom = 30;
                decoration.decorationColor = Color.TRANSPARENT;
                return decoration;
            }
        });
        pres = new BankCardPres(this, this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again on returning from AddBankCardActivity, so both
        // the first load and the refresh after adding a card go through here.
        pres.getBankCardList();
    }

    @OnClick({R.id.iv_back, R.id.iv_Add_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_Add_title:
                startActivity(new Intent(mContext,AddBankCardActivity.class));
                break;
        }
    }

    @Override
    public void setBankCardList(List<BankCardBean> list) {
        // The hint is hidden before the list is set, so a reload that finds cards clears an
        // earlier no-data state.
        tvNoDataHint.setVisibility(View.GONE);
        // A new adapter is built on each load. The flag is true only when no BankCardActEvent was
        // found at start.
        rclView.setAdapter(new BankCardAdapter(list,bankCardActEvent==null));
    }

    @Override
    public void showProgress() {
        showProgressDialog("加载中...");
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
    public void noData() {
        // Only shows the hint and leaves any earlier adapter in place.
        tvNoDataHint.setVisibility(View.VISIBLE);
    }
}
