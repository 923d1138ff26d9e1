/*
 * Paged list of the user's open classes, with a header fed by completed-order data.
 * MyOpenClassPres loads page p of pageNum rows and answers through setPageHeadData and
 * setPageListData, which append to the adapter. Pull-to-refresh restarts at page 1, and load-more
 * moves p forward. A RefreshMyOpenClassPageEvent, received while registered between onCreate and
 * onDestroy, reloads every row loaded so far in one request. Tapping a row posts a sticky
 * OpenClassDetailsEvent and opens the detail screen.
 */
package com.app.tchwyyj.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.view.IMyOpenClassView;
import com.app.tchwyyj.adapter.MyOpenClassAdapter;
import com.app.tchwyyj.bean.MyOpenClassBean;
import com.app.tchwyyj.event.OpenClassDetailsEvent;
import com.app.tchwyyj.event.RefreshMyOpenClassPageEvent;
import com.app.tchwyyj.presenter.MyOpenClassPres;
import com.app.tchwyyj.presenter.pres.IMyOpenClassPres;
import com.app.tchwyyj.utils.SPUtils;
import com.app.tchwyyj.utils.ToastUtil;
import com.app.tchwyyj.view.UniversalItemDecoration;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOpenClassActivity extends BaseActivity implements IMyOpenClassView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.xrclView)
    XRecyclerView xrclView;
    private IMyOpenClassPres mPresenter;
    private MyOpenClassAdapter myOpenClassAdapter;
    /**
     * p is the 1-based number of the last page requested, and pageNum is the page size; together
     * they also size the request made by onRefreshMyOpenClassPageEvent.
     */
    private int p = 1;
    private int pageNum = 10;
    @BindView(R.id.rl_titleLayout)
    RelativeLayout rl_titleLayout;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_openclass_my);
        ButterKnife.bind(this);
        init();
        // Registered after init, so mPresenter and the adapter already exist when
        // onRefreshMyOpenClassPageEvent first runs.
        EventBus.getDefault().register(this);
    }


    private void init() {
        tvTitle.setText("我的公开课");
        tvTitle2.setText("发布公开课");
        xrclView.setLayoutManager(new LinearLayoutManager(this));
        xrclView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                // Every item gets a bottom offset of 1, drawn in #eeeeee as a divider.
                ColorDecoration decoration = new ColorDecoration();
                decoration.bottom = 1;
                decoration.decorationColor = Color.parseColor("#eeeeee");

                return decoration;
            }
        });
        showProgress();
        mPresenter = new MyOpenClassPres(this, this);
        mPresenter.getDataList(SPUtils.get(this, "id", "").toString(), SPUtils.get(this, "token", "").toString(), p, pageNum);
        myOpenClassAdapter = new MyOpenClassAdapter();
        myOpenClassAdapter.setOnItemClickListener(new MyOpenClassAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MyOpenClassBean.DataBean dataBean, int position) {
                // The item's status and id travel in a sticky event, posted before the start, so
                // OpenClassDetailsActivity can read them once it registers.
                OpenClassDetailsEvent event = new OpenClassDetailsEvent();
                event.setType(dataBean.getStatus());
                event.setOrderId(dataBean.getId());
                EventBus.getDefault().postSticky(event);
                startActivity(new Intent(mContext, OpenClassDetailsActivity.class));
            }
        });
        xrclView.setAdapter(myOpenClassAdapter);
        xrclView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Waits 1000 ms, then empties the adapter and resets p to 1 before the fetch; the
                // next setPageListData calls notifyDataSetChanged for the emptied list.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        myOpenClassAdapter.clearDataList();
                        p = 1;
                        mPresenter.getDataList(SPUtils.get(mContext, "id", "").toString(), SPUtils.get(mContext, "token", "").toString(), p, pageNum);
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // p is raised before the request, so the first load-more asks for page 2,
                        // the next for page 3.
                        p++;
                        mPresenter.getDataList(SPUtils.get(mContext, "id", "").toString(), SPUtils.get(mContext, "token", "").toString(), p, pageNum);
                    }
                }, 1000);
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMyOpenClassPageEvent(RefreshMyOpenClassPageEvent pageEvent){
        showProgressDialog("刷新中...");
        myOpenClassAdapter.clearDataList();
        // Notified at once so the emptied list shows while the reload runs.
        myOpenClassAdapter.notifyDataSetChanged();
        // Reloads as one page whose size is pageNum*p, so all rows loaded so far return together.
        // For example, after two load-mores p is 3, so page 1 of 30 rows is requested. p is left
        // unchanged, so the next load-more asks for page 4 of 10, which follows on from row 30.
        mPresenter.getDataList(SPUtils.get(mContext, "id", "").toString(), SPUtils.get(mContext, "token", "").toString(), 1, pageNum*p);
    }

    @OnClick({R.id.iv_back, R.id.tv_title2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title2:
                PublishOpenClassActivity.startActivity(mContext, false, null);
                break;
        }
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
    public void setPageHeadData(MyOpenClassBean.CompletedOrderBean completed_order) {
        myOpenClassAdapter.setCompletedOrderBean(completed_order);
    }

    @Override
    public void setPageListData(List<MyOpenClassBean.DataBean> data) {
        dismissProgress();
        xrclView.setVisibility(View.VISIBLE);

        // rl_titleLayout is hidden once a page with rows arrives; nothing in this class shows it
        // again.
        if (data != null&&!data.isEmpty()){
            rl_titleLayout.setVisibility(View.GONE);
        }
        // Rows are appended, not replaced; the clearing is done by the refresh paths before they
        // request.
        myOpenClassAdapter.addDataListBean(data);
        myOpenClassAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the destroyed activity no longer receives
        // refresh events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void refreshComplete() {
        xrclView.refreshComplete();
    }

    @Override
    public void loadMoreComplete() {
        xrclView.loadMoreComplete();
    }
}
