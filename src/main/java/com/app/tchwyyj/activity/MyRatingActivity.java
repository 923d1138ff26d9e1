/*
 * Paged list of ratings, with a header showing the total rating count and the praise count. init
 * inflates the header, builds MyRatingPres and requests page p of pageNum items. The presenter
 * answers through setData, which fills the header and appends comments, or through noData, which
 * swaps the list for a hint. Pull-to-refresh clears the adapter and restarts at page 1, and
 * load-more moves p forward; both wait 1000 ms first.
 */
package com.app.tchwyyj.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.view.IMyRatingView;
import com.app.tchwyyj.adapter.EvaAdapter;
import com.app.tchwyyj.bean.MyCommentBean;
import com.app.tchwyyj.presenter.MyRatingPres;
import com.app.tchwyyj.presenter.pres.IMyRatingPres;
import com.app.tchwyyj.utils.SPUtils;
import com.app.tchwyyj.utils.ToastUtil;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MyRatingActivity extends BaseActivity implements IMyRatingView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.xrclView)
    XRecyclerView xrclView;
    /**
     * 总评论数
     * 点赞数
     */
    TextView tvCount;
    /**
     * These two views live in the inflated header rather than the activity layout, so they are
     * looked up in init instead of bound by ButterKnife.
     */
    TextView tvPraise;
    private IMyRatingPres mPresenter;
    private View headView;
    private EvaAdapter adapter;
    /**
     * p is the 1-based page last requested, and pageNum is the page size.
     */
    private int p = 1;
    private int pageNum = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_rating);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        ((TextView) findViewById(R.id.tvNoDataHint)).setText("暂无评价数据~");
        tvTitle.setText("我的评价");
        mPresenter = new MyRatingPres(this, this);
        // Inflated with a null parent, so the layout params from its XML root are not applied; the
        // params set next make the header full width and as tall as its content.
        headView = LayoutInflater.from(this).inflate(R.layout.act_my_rating_head, null);
        tvCount = headView.findViewById(R.id.tv_commentNum);
        tvPraise = headView.findViewById(R.id.tv_commentPraise);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(lp);
        xrclView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EvaAdapter();
        xrclView.setAdapter(adapter);
        xrclView.addHeaderView(headView);

        // progress indicator style for refresh and load-more
        xrclView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        xrclView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        xrclView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the adapter and resets p before requesting page 1 again; setData
                        // notifies the adapter when the new rows arrive.
                        adapter.clearDataList();
                        p = 1;
                        mPresenter.getDataList(SPUtils.get(mContext, "id", "").toString(),
                                SPUtils.get(mContext, "token", "").toString(), p, pageNum);
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Raised before the request, so the first load-more asks for page 2.
                        p++;
                        mPresenter.getDataList(SPUtils.get(mContext, "id", "").toString(),
                                SPUtils.get(mContext, "token", "").toString(), p, pageNum);
                    }
                }, 1000);
            }
        });
        showProgress();
        mPresenter.getDataList(SPUtils.get(this, "id", "").toString(), SPUtils.get(this, "token", "").toString(), p, pageNum);

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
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
    public void setData(MyCommentBean data) {
        // Overwritten on every page that arrives, so the header shows the latest count the server
        // reports.
        tvCount.setText("总评价数" + data.getCount() + "条");
        tvPraise.setText(data.getPraise());
        // Comments are appended, so pages build up until a refresh clears the adapter.
        adapter.addDataList(data.getComment());
        adapter.notifyDataSetChanged();
        // Only when no rating shows at all: an empty page past the last one keeps the list.
        if (adapter.getItemCount() == 0) {
            noData();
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
        // Hides the list and shows the hint text set in init; nothing in this class makes the list
        // visible again.
        xrclView.setVisibility(View.GONE);
        findViewById(R.id.tvNoDataHint).setVisibility(View.VISIBLE);

    }
}
