/*
 * Shows the user's fans in an XRecyclerView. The list loads through MyFansPres, which reports back
 * through the IMyFansView callbacks. refreshState records whether the latest request was a refresh
 * or a load-more. setListData uses it to choose between building a new adapter and handing the
 * list to the current adapter. noData swaps the list for a hint text, and setListData swaps them
 * back.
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
import com.app.tchwyyj.activity.view.IMyFansView;
import com.app.tchwyyj.adapter.MyFansAdapter;
import com.app.tchwyyj.bean.MyFansBean;
import com.app.tchwyyj.enmu.ListViewDataState;
import com.app.tchwyyj.presenter.MyFansPres;
import com.app.tchwyyj.utils.ToastUtil;
import com.app.tchwyyj.view.UniversalItemDecoration;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyFansActivity extends BaseActivity implements IMyFansView {

    @BindView(R.id.xrclView)
    XRecyclerView xrclView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private MyFansAdapter myFansAdapter;
    private ListViewDataState refreshState;
    private MyFansPres pres;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_myfans);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        ((TextView)findViewById(R.id.tvNoDataHint)).setText("还没有粉丝哦~");
        tvTitle.setText("我的粉丝");
        xrclView.setLayoutManager(new LinearLayoutManager(mContext));
        // Every position gets the same decoration: a top offset of 1 drawn in the list-line color.
        xrclView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.top = 1;
                decoration.decorationColor = getResources().getColor(R.color.color_list_line);
                return decoration;
            }
        });
        // The list starts with an empty adapter so that the view has one before any data arrives.
        myFansAdapter = new MyFansAdapter(new ArrayList<MyFansBean>());
        xrclView.setAdapter(myFansAdapter);
        addlistener();
        pres = new MyFansPres(this,this);
        // refreshState is still null for this first request. setListData therefore takes its else
        // branch and passes the result to this empty adapter's notifyDataSetChanged(list) rather
        // than building a new adapter.
        showProgress();
        pres.getMyFansListData(ListViewDataState.REFRESH);
    }

    //下拉刷新上拉加载监听
    private void addlistener() {
        xrclView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        xrclView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        xrclView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Both gestures wait one second before sending a request. refreshState is set when
                // the delayed task runs, not when the gesture fires.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        refreshState = ListViewDataState.REFRESH;
                        pres.getMyFansListData(refreshState);
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        refreshState = ListViewDataState.LOADMORE;
                        pres.getMyFansListData(refreshState);
                    }
                }, 1000);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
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
        ToastUtil.showShort(mContext,msg);
    }

    @Override
    public void setListData(List<MyFansBean> list) {
        // The list is shown and the hint hidden each time data arrives, which undoes any earlier
        // noData call.
        xrclView.setVisibility(View.VISIBLE);
        findViewById(R.id.tvNoDataHint).setVisibility(View.GONE);
        dismissProgress();
        // A null list changes nothing in the adapter, but the hint is still hidden and the dialog
        // closed.
        if(list != null){
            if (refreshState == ListViewDataState.REFRESH){
                // On refresh, a new adapter built on the returned list replaces the old one. On
                // load-more, the list goes to the adapter's own notifyDataSetChanged overload.
                myFansAdapter = new MyFansAdapter(list);
                xrclView.setAdapter(myFansAdapter);
            }else{
                myFansAdapter.notifyDataSetChanged(list);
            }
        }
    }

    @Override
    public void refreshComplete() {
        xrclView.refreshComplete();
    }

    @Override
    public void loadMoreComplete() {
        xrclView.loadMoreComplete();
    }

    @Override
    public void noData() {
        xrclView.setVisibility(View.GONE);
        findViewById(R.id.tvNoDataHint).setVisibility(View.VISIBLE);
    }
}
