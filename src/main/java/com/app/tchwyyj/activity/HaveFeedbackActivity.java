/*
 * Shows the feedback the user has already submitted as a paged list that supports pull-to-refresh
 * and load-more. Each page is fetched through the Retrofit API service on an IO thread, and the
 * result is handled on the main thread. The activity and the adapter share the mData list, and the
 * page counter tracks which page to request next. Refresh clears the list and returns to page 1,
 * load-more advances the page, and a failed or rejected request moves a load-more page back. A "no
 * data" hint replaces the list whenever the list is empty.
 */
package com.app.tchwyyj.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.adapter.HaveFeedbackAdapter;
import com.app.tchwyyj.base.MyBaseActivity;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.HaveFeedbackBean;
import com.app.tchwyyj.utils.SPUtils;
import com.app.tchwyyj.utils.ToastUtil;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HaveFeedbackActivity extends MyBaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rc_view)
    XRecyclerView rcView;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;

    private HaveFeedbackAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so rows change through clear or addAll followed
     * by notifyDataSetChanged; reassigning the field would detach it from the adapter.
     */
    private List<HaveFeedbackBean> mData = new ArrayList<>();
    /**
     * A 1-based page number, sent to the server as "p".
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_have_feedback);
        ButterKnife.bind(this);
        init();

    }


    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void init() {
        tvTitle.setText("已反馈");
        // Both subscriber callbacks dismiss this dialog, so it closes on success and on error.
        showProgressDialog();
        // The request is asynchronous, and its result is delivered after this method has finished
        // attaching the adapter below.
        getHaveFeedback();//获取已反馈信息
        mAdapter = new HaveFeedbackAdapter(this, mData);
        rcView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcView.setLayoutManager(layoutManager);
        rcView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        rcView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        rcView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing before the fetch makes page 1 replace the old rows instead of
                        // adding to them. For example, 30 rows from pages 1 to 3 drop to the 10
                        // rows of the new page 1.
                        mData.clear();
                        page = 1;
                        mAdapter.notifyDataSetChanged();
                        getHaveFeedback();//获取已反馈信息
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                //上拉加载
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is advanced before the request. If the request fails, the
                        // callbacks move it back, so the next load-more asks for the same page
                        // again (2 becomes 3, then back to 2 on failure).
                        page++;
                        mAdapter.notifyDataSetChanged();
                        getHaveFeedback();//获取已反馈信息
                    }
                }, 1000);

            }
        });
    }

    private void getHaveFeedback() {
        // The user id and token come from SPUtils with an empty-string default, so a signed-out
        // state still sends both keys.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", SPUtils.get(this, "id", "").toString());
        map.put("token", SPUtils.get(this, "token", "").toString());
        map.put("p", String.valueOf(page));
        // The page size is fixed at 10 rows per request.
        map.put("pageNum", "10");
        RetrofitClient.getInstance().getApiService().getHaveFeedback(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<List<HaveFeedbackBean>>>() {
                    @Override
                    public void accept(@NonNull BaseBean<List<HaveFeedbackBean>> listBaseBean) throws Exception {
                        // Both indicators are stopped because the callback cannot tell whether a
                        // refresh or a load-more started the request.
                        dismissProgressDialog();
                        rcView.refreshComplete();
                        rcView.loadMoreComplete();
                        // Only state 1 appends data. Any other state shows the server message and
                        // moves a load-more page back; the list hides only when nothing is loaded.
                        if (listBaseBean.getState() == 1) {
                            mData.addAll(listBaseBean.getData());
                            mAdapter.notifyDataSetChanged();
                            rcView.setVisibility(View.VISIBLE);
                            findViewById(R.id.tvNoDataHint).setVisibility(View.GONE);
                        } else {
                            ToastUtil.showShort(HaveFeedbackActivity.this, listBaseBean.getMsg());
                            if (page != 1)
                                page--;
                            rcView.setVisibility(mData.isEmpty() ? View.GONE : View.VISIBLE);
                            findViewById(R.id.tvNoDataHint).setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The error path repeats the rollback and visibility logic of the
                        // rejected-state branch, but shows no toast.
                        dismissProgressDialog();
                        if (page != 1)
                            page--;
                        rcView.refreshComplete();
                        rcView.loadMoreComplete();
                        rcView.setVisibility(mData.isEmpty() ? View.GONE : View.VISIBLE);
                        findViewById(R.id.tvNoDataHint).setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
