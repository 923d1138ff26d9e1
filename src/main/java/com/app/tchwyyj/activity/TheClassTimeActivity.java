/*
 * Shows finished lessons in an XRecyclerView, fetched ten at a time. init builds the list and
 * starts the first request. Pull-to-refresh empties mData and resets page to 1, while load-more
 * raises page; both then call getClassTime after a one-second delay. getClassTime sends the stored
 * id and token with the page number and appends a successful page to mData. On failure it steps
 * page back, so the next load-more asks for the same page. mData is the same list the adapter
 * reads, so changes show after notifyDataSetChanged.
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
import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.adapter.TheClassTimeAdapter;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.TheClassTimeBean;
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

/**
 * 上课时长: paged list of the finished lessons with their lengths, 10 per page.
 */
public class TheClassTimeActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rc_view)
    XRecyclerView rcView;
    @BindView(R.id.tvNoDataHint)
    TextView tvNoDataHint;
    /**
     * Shared with the adapter: rows are appended here and the adapter reads this same list, so it
     * is cleared rather than replaced on refresh.
     */
    private List<TheClassTimeBean> mData = new ArrayList<>();
    private TheClassTimeAdapter mAdapter;
    /**
     * 1-based page number sent as p. onLoadMore raises it before the request and the error handler
     * lowers it again, so after a failed load-more of page 3 it is back at 2.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_the_class_time);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("上课时长");
        // Either callback of getClassTime closes the dialog, so it stays up until the first page
        // answers or fails.
        showProgressDialog("加载中...");
        // The answer is delivered on the main thread after init returns, so mAdapter is already
        // set when the success handler notifies it.
        getClassTime();
        mAdapter = new TheClassTimeAdapter(this, mData);
        rcView.setAdapter(mAdapter);
        rcView.setLayoutManager(new LinearLayoutManager(this));
        rcView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        rcView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        rcView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Clearing before the request keeps the new first page from being appended
                        // after the old rows. The adapter is notified at once so it never shows
                        // rows that are gone.
                        mData.clear();
                        page = 1;
                        mAdapter.notifyDataSetChanged();
                        getClassTime();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        page++;
                        getClassTime();
                    }
                }, 1000);
            }
        });
    }

    private void getClassTime() {
        HashMap<String, String> map = new HashMap<>();
        // The stored id and token go with every page; a missing key is sent as an empty string.
        map.put("id", SPUtils.get(this, "id", "").toString());
        map.put("token", SPUtils.get(this, "token", "").toString());
        map.put("p", String.valueOf(page));
        // Page size, fixed at 10 rows.
        map.put("pageNum", "10");
        RetrofitClient.getInstance().getApiService().getClassTime(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<List<TheClassTimeBean>>>() {
                    @Override
                    public void accept(@NonNull BaseBean<List<TheClassTimeBean>> listBaseBean) throws Exception {
                        dismissProgressDialog();
                        // Both completions are called because the handler cannot tell whether a
                        // refresh or a load-more started the request.
                        rcView.refreshComplete();
                        rcView.loadMoreComplete();
                        // State 1 is success. Any other state shows the server's msg and leaves
                        // mData and page as they are.
                        if (listBaseBean.getState() == 1) {
                            mData.addAll(listBaseBean.getData());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showShort(TheClassTimeActivity.this, listBaseBean.getMsg());
                        }
                        // The hint shows while the list has no rows.
                        tvNoDataHint.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        // Page 1 is never stepped back, so a failed refresh or first load stays at
                        // page 1.
                        if (page != 1) {
                            page--;
                        }
                        rcView.refreshComplete();
                        rcView.loadMoreComplete();
                    }
                });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
