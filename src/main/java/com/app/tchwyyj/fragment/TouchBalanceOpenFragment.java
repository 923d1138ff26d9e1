/*
 * Shows one user's open-class balance records as a paged list, plus a count of completed orders,
 * and opens a details screen when a row is tapped. onCreateView binds the views, then init sends
 * the first request, builds the list, and installs the listeners. Each request asks for one page
 * of 10 rows with the stored id and token. Successful rows are appended to mData, which the
 * adapter shares, and the page counter is moved back when a request fails. The 1-second delayed
 * refresh and load-more runnables and the pending request are all cancelled in onDestroyView
 * before the views are unbound.
 */
package com.app.tchwyyj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.tchwyyj.R;
import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.activity.OpenClassDetailsActivity;
import com.app.tchwyyj.adapter.TouchBalanceAdapter;
import com.app.tchwyyj.base.BaseRecyclerAdapter;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.TouchBalanceOpenBean;
import com.app.tchwyyj.event.OpenClassDetailsEvent;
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

import org.greenrobot.eventbus.EventBus;

public class TouchBalanceOpenFragment extends BaseFragment {

    /**
     * Kept so the response callback can look up the no-data hint, which has no bound field.
     */
    private View contentView;
    @BindView(R.id.rc_view)
    XRecyclerView rcView;
    @BindView(R.id.tv_complete_order_count)
    TextView tvCompleteOrderCount;
    Unbinder unbinder;
    private TouchBalanceAdapter mAdapter;
    /**
     * The adapter is built over this same list object, so addAll or clear here followed by
     * notifyDataSetChanged is how the adapter's contents change.
     */
    private List<TouchBalanceOpenBean.ListBean> mData = new ArrayList<>();
    /**
     * This is the 1-based page sent as "p". Refresh resets it to 1, load-more increments it, and a
     * failed request moves it back by one.
     */
    private int page = 1;
    // The pending request and delayed refresh/load-more, dropped when the view goes.
    private CompositeDisposable disposables = new CompositeDisposable();
    private Handler handler = new Handler();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        contentView = inflater.inflate(R.layout.item_touch_balance, container,
                false);
        unbinder = ButterKnife.bind(this, contentView);
        init();
        return contentView;
    }

    private void init() {

        // This runs before mAdapter exists. That works because the result is delivered on the main
        // thread through observeOn, which happens only after init has returned.
        getTouchBalance();

        mAdapter = new TouchBalanceAdapter(getActivity(), mData);
        rcView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rcView.setLayoutManager(layoutManager);
        rcView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        rcView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);

        addlistener();
    }

    private void getTouchBalance() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", SPUtils.get(getActivity(), "id", "").toString());
        map.put("token", SPUtils.get(getActivity(), "token", "").toString());
        map.put("p", String.valueOf(page));
        map.put("pageNum", "10");

        // Network work runs on the io scheduler and results arrive on the main thread. The
        // subscription is kept so onDestroyView can cancel it.
        disposables.add(RetrofitClient.getInstance().getApiService().getTouchBalanceOpen(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<TouchBalanceOpenBean>>() {
                    @Override
                    public void accept(@NonNull BaseBean<TouchBalanceOpenBean> listBaseBean) throws Exception {
                        if (listBaseBean.getData() != null) {
                            // The count is set whenever data is present, even when the state is
                            // not 1.
                            tvCompleteOrderCount.setText("共完成" + listBaseBean.getData().getOrder_complete_num() + "订单");
                        }
                        dismissProgressDialog();
                        // Both loading indicators are stopped because the callback cannot tell
                        // whether a refresh or a load-more started the request.
                        rcView.refreshComplete();
                        rcView.loadMoreComplete();

                        // Only state 1 appends rows. Any other state shows the server's message as
                        // a toast and leaves the list unchanged.
                        if (listBaseBean.getState() == 1) {
                            if (listBaseBean.getData() != null && listBaseBean.getData().getList() != null) {
                                mData.addAll(listBaseBean.getData().getList());
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showShort(getActivity(), listBaseBean.getMsg());
                        }
                        // The no-data hint is shown only when the first page comes back empty, and
                        // hidden again when rows come.
                        if ((listBaseBean == null || listBaseBean.getData() == null || listBaseBean.getData().getList() == null
                                || listBaseBean.getData().getList().isEmpty()) && page == 1) {
                            // For example, if page 1 returns no rows the hint is shown. If page 3
                            // returns no rows after 20 are loaded, the second branch hides the
                            // hint instead.
                            contentView.findViewById(R.id.tvNoDataHint).setVisibility(View.VISIBLE);
                        } else if (!mData.isEmpty()) {
                            contentView.findViewById(R.id.tvNoDataHint).setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        // This lets the next load-more retry the same page. If page 3 fails, page
                        // becomes 2 and the next load-more asks for 3 again. Page 1 is never
                        // lowered.
                        if (page != 1) {
                            page--;
                        }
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
                        // Old rows are cleared and shown as gone before the request, so the new
                        // first page does not append to stale data.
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
                        page++;
                        mAdapter.notifyDataSetChanged();
                        getTouchBalance();
                    }
                }, 1000);
            }
        });

        // 跳转详情
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {

                Intent intent = new Intent(getActivity(), OpenClassDetailsActivity.class);
                OpenClassDetailsEvent openClassDetailsEvent = new OpenClassDetailsEvent();
                // The position indexes mData directly. The sticky event is posted before
                // startActivity so the details screen can read the order id once it subscribes.
                openClassDetailsEvent.setOrderId(mData.get(position).getId());
                openClassDetailsEvent.setType("666");
                EventBus.getDefault().postSticky(openClassDetailsEvent);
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
        // Pending delayed runnables and the request are dropped before unbinding, so none of them
        // can run against the nulled view fields.
        handler.removeCallbacksAndMessages(null);
        disposables.clear();
        unbinder.unbind();
    }
}
