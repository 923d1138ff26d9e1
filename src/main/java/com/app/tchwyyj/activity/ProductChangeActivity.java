package com.app.tchwyyj.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.adapter.HomePageAdapter;
import com.app.tchwyyj.fragment.logistics.OrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换记录: the shop orders, a tab per order status, each tab an OrderFragment that loads its own
 * pages through ProductChangePres.
 */
public class ProductChangeActivity extends BaseActivity {
    /** Order statuses of the tabs, in tab order: 待支付, 待发货, 待收货, 已收货, 已取消. */
    private static final String[] STATUS = {"100", "200", "300", "666", "-100"};

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;
    @BindViews({R.id.tv_waitPay, R.id.tv_waitSend, R.id.tv_waitReceive, R.id.tv_received, R.id.tv_canceled})
    List<TextView> tabs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_change);
        ButterKnife.bind(this);
        tvTitle.setText("兑换记录");
        List<Fragment> fragments = new ArrayList<>();
        for (String status : STATUS) {
            fragments.add(OrderFragment.newInstance(status));
        }
        // All tabs stay alive, so each list keeps its pages and every one of them hears
        // RefreshOrderDetailsList when an order moves to another status.
        vpOrder.setOffscreenPageLimit(STATUS.length);
        vpOrder.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setIndex(position);
            }
        });
        vpOrder.setAdapter(new HomePageAdapter(getSupportFragmentManager(), fragments));
        setIndex(0);
    }

    @OnClick({R.id.iv_back, R.id.tv_waitPay, R.id.tv_waitSend, R.id.tv_waitReceive, R.id.tv_received, R.id.tv_canceled})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else {
            vpOrder.setCurrentItem(tabs.indexOf(view));
        }
    }

    private void setIndex(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(i == position ? Color.parseColor("#F5A623") : Color.parseColor("#999999"));
        }
    }
}
