/*
 * Lists the user's coupons page by page in a pull-to-refresh list. init binds the adapter to the
 * shared mData list and requests page 1. getCoupon sends the id and token saved in SPUtils
 * together with the page counter, and its main-thread callbacks either append rows or swap the
 * list for the empty hint. The refresh and load-more listeners change the page counter before
 * calling getCoupon again, and the error callback steps it back so a failed load-more does not
 * skip a page.
 */
package com.app.tchwyyj.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.adapter.CouponAdapter;
import com.app.tchwyyj.base.MyBaseActivity;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.CouponBean;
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

public class CouponActivity extends MyBaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.rc_view)
    XRecyclerView rcView;
    /**
     * Rows from every loaded page, in order. The adapter holds this same list, so it is only
     * changed in place with clear and addAll and is never replaced.
     */
    private List<CouponBean> mData = new ArrayList<>();
    private CouponAdapter mAdapter;
    /**
     * 1-based page number sent as "p"; each request asks for 10 rows.
     */
    private int page = 1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("优惠券");
        showProgressDialog();
        // getCoupon runs before mAdapter exists. This works because the response is delivered
        // through the main thread, so it arrives only after init has returned and set the adapter.
        getCoupon();
        mAdapter = new CouponAdapter(this,mData);
        rcView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rcView.setLayoutManager(layoutManager);
        rcView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        rcView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        addlistener();
    }

    private void getCoupon() {
        HashMap<String, String> map=new HashMap<>();
        map.put("id", SPUtils.get(this, "id", "").toString());
        map.put("token", SPUtils.get(this, "token", "").toString());
        // Example: after two load-more pulls page is 3, so this sends p=3 and asks for the third
        // page of 10.
        map.put("p", String.valueOf(page));
        map.put("pageNum", "10");
        RetrofitClient.getInstance().getApiService().getCoupon(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<List<CouponBean>>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull BaseBean<List<CouponBean>> listBaseBean) throws Exception {
                        dismissProgressDialog();
                        // Both stop calls run on every response, so whichever indicator the user
                        // pulled is cleared.
                        rcView.refreshComplete();
                        rcView.loadMoreComplete();
                        if (listBaseBean.getState()==1) {
                            mData.addAll(listBaseBean.getData());
                            mAdapter.notifyDataSetChanged();
                            rcView.setVisibility(View.VISIBLE);
                            findViewById(R.id.tvNoDataHint).setVisibility(View.GONE);
                        } else {
                            ToastUtil.showShort(CouponActivity.this, listBaseBean.getMsg());
                            // When a later page fails, the rows already loaded stay visible; only
                            // a failed first page swaps the list for the hint.
                            if (page==1) {
                                rcView.setVisibility(View.GONE);
                                findViewById(R.id.tvNoDataHint).setVisibility(View.VISIBLE);
                            }
                            ((TextView)findViewById(R.id.tvNoDataHint)).setText("暂无优惠卷信息~");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        // Undoes the page++ from onLoadMore so the next pull asks for the same
                        // page again; page never drops below 1.
                        if (page!=1) {
                            page--;
                        }
                        rcView.refreshComplete();
                        rcView.loadMoreComplete();
                    }
                });
    }

    private void addlistener() {
        rcView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The work runs one second after the pull. Clearing mData and resetting page
                // inside the runnable drops the old pages just before page 1 is fetched again.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mData.clear();
                        page = 1;
                        mAdapter.notifyDataSetChanged();
                        getCoupon();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Advances first so getCoupon requests the next page, whose rows are
                        // appended after the existing ones.
                        page++;
                        mAdapter.notifyDataSetChanged();
                        getCoupon();
                    }
                }, 1000);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
