/*
 * Cart screen that loads the user's cart rows into mData and keeps a static list of ticked row
 * ids, select, which the order screen also reads. A tap on a row ticks it, changes its count
 * through setNum or deletes it through removeCart. The count and delete paths change mData and
 * select only after the server answers state 1. Each path then calls setMoney to total the ticked
 * rows again. select is cleared before each full reload, in onCreate and on
 * ChangeShoppingCartEvent, so ticks left from an older load are dropped.
 */
package com.app.tchwyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.adapter.ShoppingCartAdapter;
import com.app.tchwyyj.base.BaseRecyclerAdapter;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.CartIndexBean;
import com.app.tchwyyj.event.ChangeShoppingCartEvent;
import com.app.tchwyyj.utils.SPUtils;
import com.app.tchwyyj.utils.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车: tick rows, change their count, remove them, and settle the ticked ones in
 * ConfirmAn0rderActivity (cart mode: it keeps the cart rows whose id is in select).
 */
public class ShoppingCartActivity extends BaseActivity {
    /** Ids of the ticked cart rows. */
    public static List<String> select = new ArrayList<>();

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rc_view)
    XRecyclerView rcView;
    @BindView(R.id.tvNoDataHint)
    TextView tvNoDataHint;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    /**
     * The adapter is given this list, so it is cleared and refilled in place rather than
     * reassigned.
     */
    private List<CartIndexBean.ListBean> mData = new ArrayList<>();
    private ShoppingCartAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        tvTitle.setText("购物车");
        mAdapter = new ShoppingCartAdapter(this, mData);
        rcView.setLayoutManager(new LinearLayoutManager(this));
        rcView.setAdapter(mAdapter);
        // Pull-to-refresh and paging are off; getMyCart sends no page and fetches the whole cart
        // in one call.
        rcView.setPullRefreshEnabled(false);
        rcView.setLoadingMoreEnabled(false);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                CartIndexBean.ListBean bean = (CartIndexBean.ListBean) model;
                // The count arrives as a string and is parsed here for the minus and plus cases.
                int num = Integer.parseInt(bean.getNum());
                switch (view.getId()) {
                    case R.id.cb_select:
                        // Toggle: List.remove(Object) returns true and drops the id when it was
                        // ticked; otherwise the id is added. Ticking row "7" twice leaves select
                        // as it was.
                        if (!select.remove(bean.getId())) {
                            select.add(bean.getId());
                        }
                        // Redrawn so the checkboxes follow the new select, then the total is
                        // worked out again.
                        mAdapter.notifyDataSetChanged();
                        setMoney();
                        break;
                    case R.id.tv_minus:
                        // This button never takes a count below 1; at 1 the tap does nothing and
                        // removal is left to the delete button.
                        if (num > 1) {
                            setNum(bean, num - 1);
                        }
                        break;
                    case R.id.tv_plus:
                        // No upper bound is applied here; the server's answer decides whether the
                        // new count is kept.
                        setNum(bean, num + 1);
                        break;
                    case R.id.tv_delete:
                        removeCart(bean);
                        break;
                }
            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {

            }
        });
        // select is static and outlives this activity, so it is cleared before loading to drop
        // ticks from an earlier visit.
        select.clear();
        getMyCart();
    }

    private HashMap<String, String> userMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", SPUtils.get(this, "id", "").toString());
        map.put("token", SPUtils.get(this, "token", "").toString());
        return map;
    }

    private void getMyCart() {
        showProgressDialog("正在获取购物车...");
        RetrofitClient.getInstance().getApiService().getMyCart(userMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<CartIndexBean>>() {
                    @Override
                    public void accept(@NonNull BaseBean<CartIndexBean> baseBean) throws Exception {
                        dismissProgressDialog();
                        // mData is cleared even when the call fails, so a failed reload shows the
                        // empty hint rather than the previous rows.
                        mData.clear();
                        if (baseBean.getState() == 1) {
                            mData.addAll(baseBean.getData().getList());
                        } else {
                            ToastUtil.showShort(ShoppingCartActivity.this, baseBean.getMsg());
                        }
                        mAdapter.notifyDataSetChanged();
                        // The empty hint follows mData after every reload, whether it came back
                        // full or empty.
                        tvNoDataHint.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
                        setMoney();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Sends the new count first and changes the row only on state 1, so the shown count follows
     * what the server accepted; no dialog is shown, and on an error the old count stays.
     */
    private void setNum(final CartIndexBean.ListBean bean, final int num) {
        HashMap<String, String> map = userMap();
        map.put("cart_id", bean.getId());
        map.put("num", String.valueOf(num));
        RetrofitClient.getInstance().getApiService().setNum(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        if (baseBean.getState() == 1) {
                            // Updates the tapped row in place, kept as a string like the server
                            // sends it, then redraws and totals again.
                            bean.setNum(String.valueOf(num));
                            mAdapter.notifyDataSetChanged();
                            setMoney();
                        } else {
                            ToastUtil.showShort(ShoppingCartActivity.this, baseBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Deletes one row on the server and, on state 1, drops it from both mData and select so
     * neither the total nor the order screen counts it.
     */
    private void removeCart(final CartIndexBean.ListBean bean) {
        showProgressDialog("正在删除...");
        HashMap<String, String> map = userMap();
        map.put("cart_id", bean.getId());
        RetrofitClient.getInstance().getApiService().removeCart(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        dismissProgressDialog();
                        ToastUtil.showShort(ShoppingCartActivity.this, baseBean.getMsg());
                        if (baseBean.getState() == 1) {
                            // remove simply returns false when the row was not ticked, so this is
                            // safe to call either way.
                            select.remove(bean.getId());
                            mData.remove(bean);
                            mAdapter.notifyDataSetChanged();
                            tvNoDataHint.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
                            setMoney();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dismissProgressDialog();
                    }
                });
    }

    //合计：勾选的 price × num
    private void setMoney() {
        // Rows with a ticked id add price × num; for example, ticked rows at price "12.5" num "2"
        // and price "3" num "1" give 25 + 3 = 28. With nothing ticked the total is 0.
        double allPrice = 0;
        for (CartIndexBean.ListBean bean : mData) {
            if (select.contains(bean.getId())) {
                allPrice += Double.valueOf(bean.getPrice()) * Double.valueOf(bean.getNum());
            }
        }
        // The pattern keeps exactly two decimals and at least one integer digit, so 28 shows as
        // "28.00" and 0.5 as "0.50".
        tvMoney.setText(new DecimalFormat("######0.00").format(allPrice));
    }

    @OnClick({R.id.iv_back, R.id.tv_settle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_settle:
                // Settling needs at least one ticked row, because the order screen builds its
                // order from select.
                if (select.isEmpty()) {
                    ToastUtil.showShort(this, "请选择要结算的商品");
                } else {
                    // No sticky goods: ConfirmAn0rderActivity then orders the ticked cart rows.
                    EventBus.getDefault().removeStickyEvent(CartIndexBean.ListBean.class);
                    startActivity(new Intent(this, ConfirmAn0rderActivity.class));
                }
                break;
        }
    }

    //下单后购物车已变，重新获取
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeShoppingCartEvent changeShoppingCartEvent) {
        select.clear();
        getMyCart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in onCreate so a destroyed screen stops receiving cart events; the
        // static select is left as it is.
        EventBus.getDefault().unregister(this);
    }
}
