/*
 * Shows the user's withdrawal history together with a total-withdrawn text, using a
 * pull-to-refresh, load-more list. HistoryMoneyPres does the fetching and calls back through
 * setListData, setFinishMoneyText and the progress and toast methods. The refreshState field links
 * request and response. It is set before each getData call, then read in setListData to choose
 * between replacing the adapter and passing the rows to the existing one.
 */
package com.app.tchwyyj.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.view.IHistoryMoneyView;
import com.app.tchwyyj.adapter.HistoryMoneyAdapter;
import com.app.tchwyyj.bean.HistoryMoneyBean;
import com.app.tchwyyj.enmu.ListViewDataState;
import com.app.tchwyyj.presenter.HistoryMoneyPres;
import com.app.tchwyyj.utils.ToastUtil;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史提现
 */

public class HistoryMoneyActivity extends BaseActivity implements IHistoryMoneyView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rclView)
    XRecyclerView rclView;
    @BindView(R.id.tvMoneyGet)
    TextView tvMoneyGet;
    private HistoryMoneyAdapter historyMoneyAdapter;
    private HistoryMoneyPres pres;
    /**
     * Records the kind of request in flight. setListData reads it, so it must be set before each
     * call to pres.getData.
     */
    private ListViewDataState refreshState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_historymoney);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("历史提现");
        // An empty adapter is attached first, so the list has an adapter before the first
        // response.
        historyMoneyAdapter=new HistoryMoneyAdapter(new ArrayList<HistoryMoneyBean.ListBean>());
        rclView.setLayoutManager(new LinearLayoutManager(this));
        rclView.setAdapter(historyMoneyAdapter);
        addlistener();
        pres=new HistoryMoneyPres(this,this);
        // The first load counts as a refresh, so its response builds a fresh adapter.
        refreshState = ListViewDataState.REFRESH;
        showProgress();
        pres.getData(refreshState);

    }

    private void addlistener() {
        rclView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        rclView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        rclView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshState = ListViewDataState.REFRESH;
                        pres.getData(refreshState);
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                //上拉加载
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshState = ListViewDataState.LOADMORE;
                        pres.getData(refreshState);
                    }
                }, 1000);

            }
        });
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

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void setFinishMoneyText(String text) {
        tvMoneyGet.setText(text);
    }

    @Override
    public void setListData(List<HistoryMoneyBean.ListBean> listData) {
        // The list is made visible first; only an empty first page hides it again below.
        rclView.setVisibility(View.VISIBLE);
        findViewById(R.id.tvNoDataHint).setVisibility(View.GONE);
        dismissProgress();
        // An empty result of either kind shows the "no more data" toast.
        if (listData==null||listData.size()==0){
            showText("暂无更多数据");
        }
        // Only an empty first page hides the list; an empty later page keeps the rows shown.
        if ((listData==null||listData.size()==0)&&refreshState==ListViewDataState.REFRESH){
            rclView.setVisibility(View.GONE);
            findViewById(R.id.tvNoDataHint).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tvNoDataHint)).setText("暂无提现信息~");
        }
        // A refresh swaps in a new adapter built on the returned list; a load-more passes the rows
        // to the current adapter's notifyDataChanged.
        if (refreshState==ListViewDataState.REFRESH){
            historyMoneyAdapter=new HistoryMoneyAdapter(listData);
            rclView.setAdapter(historyMoneyAdapter);
        }else {
            historyMoneyAdapter.notifyDataChanged(listData);
        }
        // Both indicators are stopped because either gesture could have started the request.
        rclView.refreshComplete();
        rclView.loadMoreComplete();
    }
}
