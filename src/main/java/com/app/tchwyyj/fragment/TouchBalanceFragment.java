/*
 * Shows a paged list of balance entries, ten at a time, under a line giving the user's
 * completed-lesson count. It supports pull-to-refresh, load more, and a tap that opens course
 * details. Requests send the id and token saved in SPUtils and deliver their results on the main
 * thread. Results are appended to mData, which the adapter shares, and stop both spinners. Refresh
 * restarts at page 1 and load more moves to the next page, each after a one-second delay.
 * onDestroyView cancels pending requests and delayed runs before unbinding.
 */
package com.app.tchwyyj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.tchwyyj.MyApplication;
import com.app.tchwyyj.R;
import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.activity.CourseDetailsActivity;
import com.app.tchwyyj.adapter.TouchBalanceAdapter;
import com.app.tchwyyj.base.BaseRecyclerAdapter;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.TouchBalanceBean;
import com.app.tchwyyj.utils.SPUtils;
import com.app.tchwyyj.utils.ToastUtil;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TouchBalanceFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.rc_view)
    XRecyclerView rcView;
    @BindView(R.id.tv_complete_order_count)
    TextView tvCompleteOrderCount;

    private TouchBalanceAdapter mAdapter;
    private List<TouchBalanceBean> mData = new ArrayList<>();
    private int page = 1;
    private View contentView;
    // The pending request and delayed refresh/load-more, dropped when the view goes.
    private CompositeDisposable disposables = new CompositeDisposable();
    private Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.item_touch_balance, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        init();
        return contentView;
    }

    private void init() {
        // MyApplication.user must already be set when this view is created.
        tvCompleteOrderCount.setText("共完成" + MyApplication.user.getComplete_order_count() + "节课");
        // The request can start before the adapter is set, because its reply is delivered through
        // the main thread after init returns.
        getTouchBalance();
        mAdapter = new TouchBalanceAdapter(getActivity(), mData);
        rcView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcView.setLayoutManager(layoutManager);
        rcView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        rcView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        addlistener();
    }

    /*
     *获取总收益明细
     */
    private void getTouchBalance() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", SPUtils.get(getActivity(), "id", "").toString());
        map.put("token", SPUtils.get(getActivity(), "token", "").toString());
        map.put("p", String.valueOf(page));
        map.put("pageNum", "10");

        disposables.add(RetrofitClient.getInstance().getApiService().getTouchBalance(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<List<TouchBalanceBean>>>() {
                    @Override
                    public void accept(@NonNull BaseBean<List<TouchBalanceBean>> listBaseBean) throws Exception {
                        // dismissProgressDialog runs on both success and failure, so any progress
                        // dialog from BaseFragment is closed either way.
                        dismissProgressDialog();
                        rcView.refreshComplete();
                        rcView.loadMoreComplete();
                        // State 1 means success, and a null data list is treated as no rows. Any
                        // other state only shows the server message. On a refusal the page number
                        // is not rolled back, so the next load more asks for the page after it.
                        if (listBaseBean.getState() == 1) {
                            if (listBaseBean.getData() != null) {
                                mData.addAll(listBaseBean.getData());
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showShort(getActivity(), listBaseBean.getMsg());
                        }

                        // Empty data on page 1 shows the no-data hint. An empty later page only
                        // stops the list from growing. Rows hide the hint again.
                        if (listBaseBean == null || listBaseBean.getData() == null || listBaseBean.getData().isEmpty()) {
                            if (page == 1) {
                                contentView.findViewById(R.id.tvNoDataHint).setVisibility(View.VISIBLE);
                            }
                        } else {
                            contentView.findViewById(R.id.tvNoDataHint).setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        // Example: if loading page 4 fails, page goes back to 3, and the next load
                        // more retries page 4. Page 1 never drops below 1.
                        if (page != 1)
                            page--;
                        rcView.refreshComplete();
                        rcView.loadMoreComplete();
                    }
                }));
    }

    private void addlistener() {
        rcView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing before the request means the page-1 reply replaces the old rows
                        // instead of being added to them.
                        mData.clear();
                        page = 1;
                        mAdapter.notifyDataSetChanged();
                        getTouchBalance();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page number goes up first; the failure callback moves it back.
                        page++;
                        mAdapter.notifyDataSetChanged();
                        getTouchBalance();
                    }
                }, 1000);
            }
        });

        //条目点击监听
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                Intent intent = new Intent(getActivity(), CourseDetailsActivity.class);
                intent.putExtra("id", mData.get(position).getId());
                // An entry with status -404 opens the details screen with type 1; every other
                // status uses type 2.
                if (mData.get(position).getStatus() == -404) {
                    intent.putExtra("type", 1);
                } else {
                    intent.putExtra("type", 2);
                }
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the delayed runs and the request stops them from calling into rcView after
        // unbind sets it to null.
        handler.removeCallbacksAndMessages(null);
        disposables.clear();
        unbinder.unbind();
    }

}
