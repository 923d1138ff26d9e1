/*
 * Builds and submits an order from either the shopping cart or a single buy-now item, then hands
 * the created order to the cashier screen. init reads a sticky CartIndexBean.ListBean: when none
 * was posted, getMyCart loads the cart and setPrice keeps only the rows whose ids are in
 * ShoppingCartActivity.select; otherwise that one item is the whole order. The default address is
 * fetched on every resume and can also arrive through onEvent, and submit needs it before sending
 * cart_ids or buy-now parameters. A successful order posts ChangeShoppingCartEvent, posts the
 * OrderDownBean sticky, opens CashierDeskActivity and finishes. onDestroy unregisters and drops
 * the sticky buy-now item.
 */
package com.app.tchwyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.adapter.ConfirmAnOrderAdapter;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.CartIndexBean;
import com.app.tchwyyj.bean.DefaultAddressBean;
import com.app.tchwyyj.bean.OrderDownBean;
import com.app.tchwyyj.event.ChangeShoppingCartEvent;
import com.app.tchwyyj.utils.SPUtils;
import com.app.tchwyyj.utils.ToastUtil;
import com.app.tchwyyj.view.OpenClassDialog;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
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

public class ConfirmAn0rderActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_Add_title)
    ImageView ivAddTitle;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.ll_one)
    LinearLayout llOne;
    @BindView(R.id.ll_tow)
    LinearLayout llTow;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.rv_invited_to_record)
    XRecyclerView rcView;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_free)
    TextView tvFree;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;


    private ConfirmAnOrderAdapter mAdapter;
    /**
     * Rows shown in the list and summed for the total; setPrice appends to it, and getMyCart is
     * called only from init, so it is filled once per screen.
     */
    private List<CartIndexBean.ListBean> mData = new ArrayList<>();
    //购物车
    private CartIndexBean cartIndexBean;
    //默认地址
    private DefaultAddressBean defaultAddressBean;

    /**
     * Set to true by setAddr and back to false when the server reports no default address.
     */
    private boolean isAddr = false;
    @BindView(R.id.iv_hint)
    ImageView ivHint;

    // 立即购买需要的参数，商品
    private CartIndexBean.ListBean buyNowGoods;
    /**
     * Replaced in init by the "options_id" intent extra, which is null when the extra is absent;
     * it is only sent on the buy-now path.
     */
    private String options_id = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_an_order);
        ButterKnife.bind(this);
        init();

    }


    private void init() {
        tvTitle.setText("确认订单");
        // The subscriber is not sticky, so onEvent only receives DefaultAddressBean posts made
        // while this screen is registered.
        EventBus.getDefault().register(this);
        buyNowGoods = new CartIndexBean.ListBean();
        // getStickyEvent returns null when no ListBean has been posted sticky, and that null is
        // what later selects the cart path in setPrice and submit.
        buyNowGoods = EventBus.getDefault().getStickyEvent(CartIndexBean.ListBean.class);
        options_id = getIntent().getStringExtra("options_id");
        mAdapter = new ConfirmAnOrderAdapter(this, mData);
        rcView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcView.setLayoutManager(layoutManager);
        rcView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        rcView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        rcView.setPullRefreshEnabled(false);
        rcView.setLoadingMoreEnabled(false);
        getMyCart();


    }

    //获取默认地址
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from MyAddressActivity. A state-1 response
        // overwrites any address set earlier by onEvent.
        getDefaultAddress();
    }

    //获取购物车
    private void getMyCart() {
        // The success consumer below never dismisses this dialog; it is closed by the error
        // consumer or by getDefaultAddress's callbacks, which onResume starts right after
        // onCreate.
        showProgressDialog("正在数据...");
        HashMap<String, String> map = new HashMap<>();
        map.put("id", SPUtils.get(this, "id", "").toString());
        map.put("token", SPUtils.get(this, "token", "").toString());


        RetrofitClient.getInstance().getApiService()
                .getMyCart(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<CartIndexBean>>() {
                    @Override
                    public void accept(@NonNull BaseBean<CartIndexBean> listBaseBean) throws Exception {
                        // Only state 1 carries cart data; any other state shows the server message
                        // and leaves cartIndexBean null.
                        if (listBaseBean.getState() == 1) {
                            rcView.setVisibility(View.VISIBLE);
                            findViewById(R.id.tvNoDataHint).setVisibility(View.GONE);
                            cartIndexBean = listBaseBean.getData();
                            setPrice();
                        } else {
                            ToastUtil.showShort(ConfirmAn0rderActivity.this, listBaseBean.getMsg());
                        }

                        // Runs after either branch, so a failed state or nothing to order (no ticked
                        // cart row and no buy-now goods) both end with the no-data hint.
                        if (mData.isEmpty()) {
                            rcView.setVisibility(View.GONE);
                            findViewById(R.id.tvNoDataHint).setVisibility(View.VISIBLE);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dismissProgressDialog();

                        // A network or parse failure is treated like an empty order and shows the
                        // no-data hint.
                        rcView.setVisibility(View.GONE);
                        findViewById(R.id.tvNoDataHint).setVisibility(View.VISIBLE);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DefaultAddressBean addressBean) {
        // Unlike the state-0 response, this always shows the address block, since setAddr is
        // called with the posted bean.
        defaultAddressBean = addressBean;
        setAddr();
    }

    //获取默认地址
    private void getDefaultAddress() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", SPUtils.get(this, "id", "").toString());
        map.put("token", SPUtils.get(this, "token", "").toString());


        RetrofitClient.getInstance().getApiService()
                .getDefaultAddress(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<DefaultAddressBean>>() {
                    @Override
                    public void accept(@NonNull BaseBean<DefaultAddressBean> defaultAddressBeanBaseBean) throws Exception {
                        dismissProgressDialog();
                        if (defaultAddressBeanBaseBean.getState() == 1) {
                            defaultAddressBean = defaultAddressBeanBaseBean.getData();
                            setAddr();
                        } else if (defaultAddressBeanBaseBean.getState() == 0) {
                            // No default address (any more): submit must not send a removed one.
                            defaultAddressBean = null;
                            isAddr = false;
                            llTow.setVisibility(View.VISIBLE);
                            llOne.setVisibility(View.GONE);
                        } else {
                            ToastUtil.showShort(ConfirmAn0rderActivity.this, defaultAddressBeanBaseBean.getMsg());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dismissProgressDialog();

                    }
                });
    }

    /**
     * Expects defaultAddressBean to be non-null, which both callers ensure; the address line joins
     * province, city, area and street with two spaces.
     */
    private void setAddr() {
        isAddr = true;
        llOne.setVisibility(View.VISIBLE);
        llTow.setVisibility(View.GONE);
        tvName.setText(defaultAddressBean.getName());
        tvPhone.setText(defaultAddressBean.getMobile());
        tvAddr.setText(defaultAddressBean.getProvince() + "  "
                + defaultAddressBean.getCity() + "  "
                + defaultAddressBean.getArea() + "  "
                + defaultAddressBean.getAddress());
    }


    //计算价格
    private void setPrice() {
        if (buyNowGoods == null) {
            // In cart mode only rows whose id is in ShoppingCartActivity.select are kept, so a
            // cart row the user did not tick never reaches mData or the total.
            for (int i = 0; i < cartIndexBean.getList().size(); i++) {
                if (ShoppingCartActivity.select.contains(cartIndexBean.getList().get(i).getId())) {
                    mData.add(cartIndexBean.getList().get(i));
                }
            }
        } else {
            mData.add(buyNowGoods);
        }

        mAdapter.notifyDataSetChanged();


        // Total is the sum of price times quantity over mData, with both read from strings: rows
        // priced 12.5 x 2 and 3 x 1 give 25.0 + 3.0 = 28.0.
        double allPrice = 0;
        for (int i = 0; i < mData.size(); i++) {

            Double num = Double.valueOf(mData.get(i).getNum());
            Double lineTotal = Double.valueOf(mData.get(i).getPrice()) * num;
            allPrice = lineTotal + allPrice;
        }

        // The pattern forces at least one integer digit and exactly two decimals, so 28.0 is shown
        // as "28.00" and an empty order as "0.00".
        DecimalFormat df = new DecimalFormat("######0.00");
        tvMoney.setText(df.format(allPrice) + "");

        // The first label is used only when the free-shipping threshold is strictly above the
        // total; with a threshold of 100, a total of 100.00 already gets the second label.
        if (Double.valueOf(cartIndexBean.getFree_shipping_integral()) > allPrice) {
            tvFree.setText("到付");
        } else {
            tvFree.setText("包邮");
        }


    }


    @OnClick({R.id.iv_back, R.id.ll_tow, R.id.ll_one, R.id.iv_hint, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_tow:
                // Posting the current address sticky lets MyAddressActivity read it; with no
                // address, nothing is posted and that screen opens without one.
                if (defaultAddressBean != null) {
                    EventBus.getDefault().postSticky(defaultAddressBean);
                }
                startActivity(new Intent(this, MyAddressActivity.class));
                break;
            case R.id.ll_one:
                if (defaultAddressBean != null) {
                    EventBus.getDefault().postSticky(defaultAddressBean);
                }
                startActivity(new Intent(this, MyAddressActivity.class));
                break;
            case R.id.iv_hint:
                // The threshold comes with the cart: nothing to show before it has loaded.
                if (cartIndexBean == null) {
                    break;
                }
                // The dialog text is built from the cart's free-shipping threshold, which is why
                // the check above is needed.
                new OpenClassDialog(this, R.style.mystyle, R.layout.dialog_open_class_tow, "运费说明", ("积分达到" + cartIndexBean.getFree_shipping_integral() + "免运费")).show();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // Three outcomes: no address stops with a message, a null buyNowGoods sends the cart
        // order, and otherwise the buy-now request is sent.
        if (defaultAddressBean == null) {

            ToastUtil.showShort(this, "请先设置地址...");
        } else if (buyNowGoods == null) {

            showProgressDialog("正在提交订单...");
            HashMap<String, String> map = new HashMap<>();
            map.put("id", SPUtils.get(this, "id", "").toString());
            map.put("token", SPUtils.get(this, "token", "").toString());

            String cartIds = "";
            // Joins the ids of mData with commas: ids "7" and "9" give "7,9", and an empty mData
            // sends "".
            for (int i = 0; i < mData.size(); i++) {
                if (i == 0) {
                    cartIds = mData.get(i).getId();
                } else {
                    cartIds = cartIds + (",") + mData.get(i).getId();
                }
            }

            map.put("cart_ids", cartIds);
            map.put("address_id", defaultAddressBean.getId());


            RetrofitClient.getInstance().getApiService()
                    .setCompleteOrder(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseBean<OrderDownBean>>() {
                        @Override
                        public void accept(@NonNull BaseBean<OrderDownBean> orderDownBeanBaseBean) throws Exception {
                            dismissProgressDialog();
                            ToastUtil.showShort(ConfirmAn0rderActivity.this, orderDownBeanBaseBean.getMsg());
                            // The server message is shown either way; only state 1 posts the
                            // cart-change event, posts the order sticky for CashierDeskActivity
                            // and closes this screen.
                            if (orderDownBeanBaseBean.getState() == 1) {
                                EventBus.getDefault().post(new ChangeShoppingCartEvent());
                                EventBus.getDefault().postSticky(orderDownBeanBaseBean.getData());
                                startActivity(new Intent(ConfirmAn0rderActivity.this, CashierDeskActivity.class));
                                finish();
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            dismissProgressDialog();
                            ToastUtil.showShort(ConfirmAn0rderActivity.this, "提交订单失败请重试");
                        }
                    });


        } else {//立即购买
            buyNow();
        }

    }

    /**
     * Called only from submit after the address check, so defaultAddressBean is non-null here; it
     * sends the item's goods_id and num together with the options_id taken from the intent.
     */
    private void buyNow() {

        showProgressDialog("正在提交订单...");
        HashMap<String, String> map = new HashMap<>();
        map.put("id", SPUtils.get(this, "id", "").toString());
        map.put("token", SPUtils.get(this, "token", "").toString());

        map.put("address_id", defaultAddressBean.getId());
        map.put("goods_id", buyNowGoods.getGoods_id());
        map.put("options_id", options_id);
        map.put("num", buyNowGoods.getNum());


        RetrofitClient.getInstance().getApiService()
                .addBuyNow(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<OrderDownBean>>() {
                    @Override
                    public void accept(@NonNull BaseBean<OrderDownBean> orderDownBeanBaseBean) throws Exception {
                        dismissProgressDialog();
                        ToastUtil.showShort(ConfirmAn0rderActivity.this, orderDownBeanBaseBean.getMsg());
                        // Same success handling as the cart order, so CashierDeskActivity receives
                        // an OrderDownBean from either path.
                        if (orderDownBeanBaseBean.getState() == 1) {
                            EventBus.getDefault().post(new ChangeShoppingCartEvent());
                            EventBus.getDefault().postSticky(orderDownBeanBaseBean.getData());
                            startActivity(new Intent(ConfirmAn0rderActivity.this, CashierDeskActivity.class));
                            finish();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        ToastUtil.showShort(ConfirmAn0rderActivity.this, "提交订单失败请重试");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init; removing the sticky ListBean means a later opening
        // of this screen takes the cart path unless a new item is posted.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeStickyEvent(CartIndexBean.ListBean.class);
    }
}
