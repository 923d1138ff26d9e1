/*
 * One page of the order list, filtered by the order_status string passed through newInstance. The
 * presenter loads orders and answers through setOrderListData or noData, and refreshState decides
 * whether a result replaces the list or is added to it. Pull-to-refresh and load-more wait one
 * second before asking the presenter, and a RefreshOrderListEvent reloads the page from scratch.
 */
package com.app.tchwyyj.fragment;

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

import com.app.tchwyyj.R;
import com.app.tchwyyj.adapter.OrderListAdapter;
import com.app.tchwyyj.bean.OrderListBean;
import com.app.tchwyyj.enmu.ListViewDataState;
import com.app.tchwyyj.event.RefreshOrderListEvent;
import com.app.tchwyyj.fragment.view.IOrderView;
import com.app.tchwyyj.presenter.OrderPres;
import com.app.tchwyyj.utils.ToastUtil;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends BaseFragment implements IOrderView {
    private View contentView;
    private OrderPres pres;
    private List<OrderListBean> list = new ArrayList<>();
    private OrderListAdapter adapter;
    private ListViewDataState refreshState;
    private String order_status;


    Unbinder unbinder;
    @BindView(R.id.rc_view)
    XRecyclerView rcView;
    @BindView(R.id.tvNoDataHint)
    TextView tvNoDataHint;

    /**
     * The status travels in the arguments Bundle, so it is still there when the system recreates
     * the fragment.
     */
    public static OrderFragment newInstance(String order_status) {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("order_status", order_status);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.main_ft_order, container, false);
        unbinder = ButterKnife.bind(this, contentView);

        init();
        // Registered after init, so an event can only arrive once pres exists; unregistered in
        // onDestroyView.
        EventBus.getDefault().register(this);
        return contentView;
    }

    private void init() {
        order_status = getArguments().getString("order_status");

        rcView.setLayoutManager(new LinearLayoutManager(getActivity()));
        addlistener();
        // The adapter starts on an empty list, and data is added once the presenter answers.
        adapter = new OrderListAdapter(list);
        rcView.setAdapter(adapter);

        pres = new OrderPres(getActivity(), this);
        // refreshState is still null here, so the first result takes the else branch in
        // setOrderListData and is passed to notifyDataChanged on this empty adapter.
        pres.getOrderList(ListViewDataState.REFRESH, order_status);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOrderListEvent(RefreshOrderListEvent event) {
        // Set before the call so the result replaces the adapter instead of being added to it.
        refreshState = ListViewDataState.REFRESH;
        pres.getOrderList(ListViewDataState.REFRESH, order_status);
    }

    private void addlistener() {
        rcView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);//设置下拉刷新的样式
        rcView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        rcView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The Handler is created on the main thread, so the reload runs there one second
                // (1000 ms) after the gesture.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshState = ListViewDataState.REFRESH;
                        pres.getOrderList(refreshState, order_status);
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // LOADMORE makes setOrderListData pass the page to the existing adapter
                        // instead of building a new one.
                        refreshState = ListViewDataState.LOADMORE;
                        pres.getOrderList(refreshState, order_status);
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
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
    public void showText(String text) {
        ToastUtil.showShort(getActivity(), text);
    }

    @Override
    public void setOrderListData(List<OrderListBean> list) {
        // Both indicators are stopped, because this method does not know whether a refresh or a
        // load-more produced the result.
        rcView.refreshComplete();
        rcView.loadMoreComplete();

        // A refresh builds a new adapter over the returned list; other states give the list to the
        // current adapter through notifyDataChanged.
        if (refreshState == ListViewDataState.REFRESH) {
            adapter = new OrderListAdapter(list);
            rcView.setAdapter(adapter);
        } else {
            adapter.notifyDataChanged(list);
        }

        // The hint is only hidden here; an empty list leaves it as it was, and noData is what
        // shows it.
        if (!list.isEmpty()) tvNoDataHint.setVisibility(View.GONE);
    }

    @Override
    public void noData() {
        // Stops whichever loading indicator is running before showing the empty hint.
        rcView.refreshComplete();
        rcView.loadMoreComplete();
        tvNoDataHint.setVisibility(View.VISIBLE);
    }

}
