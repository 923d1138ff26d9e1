/*
 * Shows a paged order list filtered by the order_status argument, loaded through a presenter that
 * reports back through this fragment's view-interface methods. Rows come in through setPageData
 * and are appended to the adapter. Refresh and the RefreshOrderDetailsList event clear the adapter
 * before requesting, while load-more only adds pages. The fragment registers on EventBus in
 * onCreateView and unregisters in onDestroyView.
 */
package com.app.tchwyyj.fragment.logistics;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.OrderDetailsActivity;
import com.app.tchwyyj.activity.view.IProductChangeView;
import com.app.tchwyyj.adapter.OrderChangeAdapter;
import com.app.tchwyyj.bean.ProductChangeBean;
import com.app.tchwyyj.event.RefreshOrderDetailsList;
import com.app.tchwyyj.fragment.BaseFragment;
import com.app.tchwyyj.listener.BaseOnItemClickListener;
import com.app.tchwyyj.presenter.ProductChangePres;
import com.app.tchwyyj.presenter.pres.IProductChangePres;
import com.app.tchwyyj.utils.SPUtils;
import com.app.tchwyyj.utils.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends BaseFragment implements IProductChangeView {


    @BindView(R.id.xclView)
    XRecyclerView xclView;
    private IProductChangePres mPresenter;
    private OrderChangeAdapter adapter;
    /**
     * p counts the pages loaded so far, starting at 1, and pageNum is the page size.
     */
    private int p = 1;
    private int pageNum = 10;
    Unbinder unbinder;
    private View contentView;

    /**
     * Create the fragment through this factory, because every request reads order_status from the
     * arguments.
     */
    public static OrderFragment newInstance(String order_status) {
        OrderFragment orderFragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("order_status", order_status);
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.ft_order, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        init();
        // Registration comes after init, so adapter and mPresenter already exist when an event
        // arrives.
        EventBus.getDefault().register(this);
        return contentView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOrderDetailsListEvent(RefreshOrderDetailsList refreshOrderDetailsList) {
        // Reloads every page loaded so far in one request: page 1 with size pageNum * p. For
        // example, after three pages it asks for 30 rows. p is left as it is, so the next
        // load-more asks for page 4 of 10.
        showProgressDialog("刷新中...");
        adapter.clearDataList();
        adapter.notifyDataSetChanged();
        mPresenter.getShopOrderList(SPUtils.get(getActivity(), "id", "").toString(),
                SPUtils.get(getActivity(), "token", "").toString(),
                getArguments().getString("order_status"), 1, pageNum * p);
    }

    private void init() {
        xclView.setLayoutManager(new LinearLayoutManager(getActivity()));

        xclView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and empties the adapter first, because setPageData
                // only appends.
                p = 1;
                adapter.clearDataList();
                adapter.notifyDataSetChanged();
                mPresenter.getShopOrderList(
                        SPUtils.get(getActivity(), "id", "").toString(),
                        SPUtils.get(getActivity(), "token", "").toString(),
                        getArguments().getString("order_status"), p, pageNum);
            }

            @Override
            public void onLoadMore() {
                p++;
                mPresenter.getShopOrderList(
                        SPUtils.get(getActivity(), "id", "").toString(),
                        SPUtils.get(getActivity(), "token", "").toString(),
                        getArguments().getString("order_status"), p, pageNum);
            }
        });

        adapter = new OrderChangeAdapter();
        adapter.setOnItemClickListener(new BaseOnItemClickListener<ProductChangeBean>() {
            @Override
            public void itemClick(RecyclerView.Adapter adapter, ProductChangeBean productChangeBean, int position,
                    View view) {
                // Opens the details screen with the tapped row's status and id.
                OrderDetailsActivity.startActivity(view.getContext(),
                        productChangeBean.getStatus(), productChangeBean.getId());
            }
        });
        xclView.setAdapter(adapter);

        // The presenter is created last; the listeners above use it only on later user actions.
        // The progress dialog opened next is closed in setPageData.
        mPresenter = new ProductChangePres(getActivity(), this);
        showProgress();
        mPresenter.getShopOrderList(SPUtils.get(getActivity(), "id", "").toString(),
                SPUtils.get(getActivity(), "token", "").toString(),
                getArguments().getString("order_status"), p, pageNum);
    }

    @Override
    public void showProgress() {
        showProgressDialog("加载中....");
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void showText(String msg) {
        ToastUtil.showShort(getActivity(), msg);
    }

    @Override
    public void refreshComplete() {
        xclView.refreshComplete();
    }

    @Override
    public void loadMoreComplete() {
        xclView.loadMoreComplete();
    }

    @Override
    public void setPageData(List<ProductChangeBean> list) {
        dismissProgress();
        adapter.addDataList(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with registering in onCreateView, so a recreated view can
        // register again without a duplicate registration.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
