/*
 * Builds the city list screen, then hands control to the CityImpl presenter, which later calls
 * back into setAdapter with the located city, recent, hot and full lists, and into scrollToItem.
 * The only way back out is a row tap, which posts a CityEvent and closes the page, or the back
 * arrow.
 */
package com.app.tchwyyj.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.view.ICityView;
import com.app.tchwyyj.adapter.CityAdapter;
import com.app.tchwyyj.bean.LocationTypeBean;
import com.app.tchwyyj.event.CityEvent;
import com.app.tchwyyj.presenter.CityImpl;
import com.app.tchwyyj.presenter.pres.ICityPres;
import com.app.tchwyyj.view.cityCheckView.City;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择城市: the located city, the recent and hot cities, then every city by pinyin. The chosen
 * city goes back to StudyAddrActivity as a CityEvent and the page closes.
 */
public class CityActivity extends BaseActivity implements ICityView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rclView)
    RecyclerView rclView;
    private ICityPres mPresenter;
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_city);
        ButterKnife.bind(this);
        tvTitle.setText("选择城市");
        // Kept in a field because scrollToItem needs scrollToPositionWithOffset, which only
        // LinearLayoutManager offers.
        layoutManager = new LinearLayoutManager(this);
        rclView.setLayoutManager(layoutManager);
        // Created after the layout manager is set, because getCityListData can lead to
        // scrollToItem, which uses layoutManager.
        mPresenter = new CityImpl(this, this);
        mPresenter.getCityListData();
    }

    @Override
    public void setAdapter(LocationTypeBean locationTypeBean, List<String> historyList, List<String> hotList, List<City> cityList) {
        // A new adapter is built on every setAdapter call and replaces any earlier one on the
        // list.
        CityAdapter cityAdapter = new CityAdapter(locationTypeBean, historyList, hotList, cityList);
        cityAdapter.setOnitemClickListener(new CityAdapter.OnitemClickListener() {
            @Override
            public void itemClick(String city) {
                // A plain post, not sticky, so only subscribers registered at this moment receive
                // the city before the page finishes.
                EventBus.getDefault().post(new CityEvent(city));
                finish();
            }
        });
        rclView.setAdapter(cityAdapter);
    }

    /**
     * Back to the top of the list, where the located city is.
     */
    @Override
    public void scrollToItem() {
        // Offset 0 puts the top of item 0 flush with the top of the list.
        layoutManager.scrollToPositionWithOffset(0, 0);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}
