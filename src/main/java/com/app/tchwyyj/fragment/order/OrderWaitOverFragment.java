/*
 * Lists the orders for one tab in an XRecyclerView. It seeds the list with test rows made from the
 * strings passed to newInstance and later fills it through setOrderListData. onCreateView binds
 * the view, runs init and registers with the default EventBus, and onDestroyView unregisters and
 * unbinds, so registrations pair one for one with views. The refreshState field ties together the
 * refresh event, the one-second delayed pull and load-more callbacks, and setOrderListData, which
 * reads it to decide whether to swap in a new adapter.
 */
package com.app.tchwyyj.fragment.order;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.tchwyyj.R;
import com.app.tchwyyj.adapter.OrderListAdapter;
import com.app.tchwyyj.bean.OrderListBean;
import com.app.tchwyyj.enmu.ListViewDataState;
import com.app.tchwyyj.event.RefreshOrderListEvent;
import com.app.tchwyyj.fragment.BaseFragment;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderWaitOverFragment extends BaseFragment {


    @BindView(R.id.rc_view)
    XRecyclerView rcView;
    private View contentView;
    private OrderListAdapter adapter;
    /**
     * Rebuilt from the arguments on every init, so a re-shown tab returns to its seeded rows.
     */
    private List<OrderListBean> list;

    Unbinder unbinder;
    /**
     * Null until the first refresh or load-more, and never set back to null; setOrderListData
     * handles null the same way as LOADMORE.
     */
    private ListViewDataState refreshState;

    /**
     * The varargs go into the arguments as a CharSequence array, and an empty call yields an empty
     * list. init reads these arguments without a null check, so the fragment needs to be built
     * through this factory.
     */
    public static OrderWaitOverFragment newInstance(String... status) {
        Bundle bundle = new Bundle();
        bundle.putCharSequenceArray("status", status);
        bundle.putString("type", "0");
        OrderWaitOverFragment orderFragment = new OrderWaitOverFragment();
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.main_ft_order, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        init();
        // Paired with the unregister in onDestroyView, so showing this tab again after a switch
        // registers once more without duplicating a live registration.
        EventBus.getDefault().register(this);
        return contentView;
    }

    /**
     * The layout manager and loading listeners are set before the adapter, which wraps a fresh
     * list holding one test bean per status string.
     */
    private void init() {
        list = new ArrayList<>();
        rcView.setLayoutManager(new LinearLayoutManager(getActivity()));
        addlistener();
        CharSequence[] status = getArguments().getCharSequenceArray("status");
        for (CharSequence aStatus : status) {
            list.add(OrderListBean.newTestBean(aStatus.toString()));
        }
        adapter = new OrderListAdapter(list);
        rcView.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOrderListEvent(RefreshOrderListEvent event){
        // Runs on the main thread, the same thread as the Handler callbacks, so refreshState is
        // only ever written from one thread.
        refreshState = ListViewDataState.REFRESH;
    }

    private void addlistener() {
        rcView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);//设置下拉刷新Progress的样式
        rcView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);//设置上拉刷新Progress的样式
        rcView.setLoadingListener(new XRecyclerView.LoadingListener() {
            /**
             * 处理下拉刷新
             */
            @Override
            public void onRefresh() {
                // The state flips one second after the pull. A setOrderListData call made within
                // that second still follows the previous state's path.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshState = ListViewDataState.REFRESH;
                    }
                }, 1000);
            }

            /**
             * 处理上拉加载逻辑处理
             */
            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshState = ListViewDataState.LOADMORE;

                    }
                }, 1000);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters first, so no bus event reaches this fragment after its views are unbound.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();

    }


    /**
     * Ends both the refresh and the load-more spinner, then branches. In the REFRESH state it
     * replaces the adapter with one built on the given list. Otherwise, null state included, it
     * hands the list to the current adapter's notifyDataChanged. The REFRESH state persists until
     * a load-more callback runs, so each later call also creates a new adapter.
     */
    public void setOrderListData(List<OrderListBean> list) {
        rcView.refreshComplete();
        rcView.loadMoreComplete();
        if (refreshState == ListViewDataState.REFRESH) {
            adapter = new OrderListAdapter(list);
            rcView.setAdapter(adapter);
        }else {
            adapter.notifyDataChanged(list);
        }

    }
}
