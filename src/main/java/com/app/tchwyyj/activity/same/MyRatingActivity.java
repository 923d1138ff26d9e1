/*
 * Lists the user's own comments page by page in an XRecyclerView. A header row shows the total
 * comment count and the praise text. The presenter gets the user id and token from SPUtils plus a
 * page number and page size, and sends results back through the IMyRatingView methods this
 * activity implements. Pull-to-refresh clears the list and starts again at page 1. Load-more asks
 * for the next page. Each loaded page is appended below the rows already shown.
 */
package com.app.tchwyyj.activity.same;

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
import com.app.tchwyyj.activity.BaseActivity;
import com.app.tchwyyj.activity.view.IMyRatingView;
import com.app.tchwyyj.adapter.EvaAdapter;
import com.app.tchwyyj.bean.MyCommentBean;
import com.app.tchwyyj.presenter.MyRatingPres;
import com.app.tchwyyj.presenter.pres.IMyRatingPres;
import com.app.tchwyyj.utils.SPUtils;
import com.app.tchwyyj.utils.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MyRatingActivity extends BaseActivity implements IMyRatingView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.xrclView)
    XRecyclerView xrclView;
    /**
     * The header views live in headView, not in the activity layout, so they are found by hand
     * instead of bound by ButterKnife.
     */
    private View headView;
    TextView tvCount;
    TextView tvPraise;
    private IMyRatingPres mPresenter;
    private EvaAdapter adapter;
    /**
     * p is the 1-based page to fetch next, and pageNum is the page size. With 10 per page, page 2
     * holds items 11 to 20.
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
        tvTitle.setText("我的评价");
        mPresenter = new MyRatingPres(this, this);
        // Inflated with a null parent, so the layout params from the XML root are dropped. That is
        // why width and height are set on the header explicitly below.
        headView = LayoutInflater.from(this).inflate(R.layout.act_my_rating_head, null);
        tvCount = headView.findViewById(R.id.tv_commentNum);
        tvPraise = headView.findViewById(R.id.tv_commentPraise);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(lp);
        xrclView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EvaAdapter();
        xrclView.setAdapter(adapter);
        xrclView.addHeaderView(headView);
        //刷新更多
        xrclView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Each request starts only after a one-second delay posted on this Handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The list is cleared before page 1 is asked for again. setData only
                        // appends, so skipping this would show old and new rows twice.
                        adapter.clearDataList();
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
                        // The page number is raised before the request. After the first load p is
                        // 1, so the first load-more asks for page 2.
                        p++;
                        mPresenter.getDataList(SPUtils.get(mContext, "id", "").toString(), SPUtils.get(mContext, "token", "").toString(), p, pageNum);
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
        // The header text is rebuilt on every page with that page's count, then the comments are
        // appended to the adapter.
        tvCount.setText("总评价数" + data.getCount() + "条");
        tvPraise.setText(data.getPraise());
        adapter.addDataList(data.getComment());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void noData() {

    }

    @Override
    public void refreshComplete() {
        // This ends the pull-to-refresh spinner. loadMoreComplete ends the load-more footer in the
        // same way.
        xrclView.refreshComplete();
    }

    @Override
    public void loadMoreComplete() {
        xrclView.loadMoreComplete();
    }
}
