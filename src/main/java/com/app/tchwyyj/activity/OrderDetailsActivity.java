/*
 * Shows one product order and lets the user act on it according to its status. The status and
 * order id arrive as intent extras, normally set by the static startActivity helper. init sets the
 * labels and buttons from the status, then asks OrderDetailsPres for the details using the stored
 * user id and token. The presenter fills the page through setPageData and, after an action, calls
 * cancelSucess or completeOrderSucess; each of those posts a RefreshOrderDetailsList with the
 * launch status and closes the screen. onViewClicked routes the tvCancel tap by the text init gave
 * that button, so the label text and the click checks must stay in step.
 */
package com.app.tchwyyj.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.view.IOrderDetailsView;
import com.app.tchwyyj.adapter.OrderDetailsGoodsAdapter;
import com.app.tchwyyj.bean.OrderDownBean;
import com.app.tchwyyj.bean.ProductDetailsBean;
import com.app.tchwyyj.event.RefreshOrderDetailsList;
import com.app.tchwyyj.presenter.OrderDetailsPres;
import com.app.tchwyyj.presenter.pres.IOrderDetailsPres;
import com.app.tchwyyj.utils.SPUtils;
import com.app.tchwyyj.utils.ToastUtil;
import com.app.tchwyyj.view.UniversalItemDecoration;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailsActivity extends BaseActivity implements IOrderDetailsView {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_Add_title)
    ImageView ivAddTitle;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.rclView)
    RecyclerView rclView;
    @BindView(R.id.tv_productNum)
    TextView tvProductNum;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_orderState)
    TextView tvOrderState;
    @BindView(R.id.tv_orderNum)
    TextView tvOrderNum;
    @BindView(R.id.tv_payType)
    TextView tvPayType;
    @BindView(R.id.tv_cancelLeft)
    TextView tvCancelLeft;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * Created in init and used for the initial load and for every order action.
     */
    private IOrderDetailsPres mPresenter;
    /**
     * Keeps the last loaded details; the goods click handler reads the status from the bean passed
     * to setPageData.
     */
    private ProductDetailsBean bean;

    /**
     * Puts both extras that init reads, "order_status" and "order_id", into the launch intent.
     */
    public static void startActivity(Context mContext, String order_status, String order_id) {
        Intent intent = new Intent(mContext, OrderDetailsActivity.class);
        intent.putExtra("order_status", order_status);
        intent.putExtra("order_id", order_id);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_details);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("订单详情");
        // Switches on the status string. For example, "300" shows only tvCancel, with the label
        // that onViewClicked routes to completeOrder.
        switch (getIntent().getStringExtra("order_status")) {
            // "100" is the only status that shows tvCancelLeft, and tapping that button always
            // cancels the order.
            case "100":
                tvOrderState.setText("待支付");
                tvCancel.setVisibility(View.VISIBLE);
                tvHead.setVisibility(View.GONE);
                tvCancel.setText("去支付");
                tvCancelLeft.setVisibility(View.VISIBLE);
                tvCancelLeft.setText("取消订单");
                break;
            case "300":
                tvOrderState.setText("待收货");
                tvCancel.setVisibility(View.VISIBLE);
                tvHead.setVisibility(View.GONE);
                tvCancel.setText("确认收货");
                break;
            case "200":
                tvOrderState.setText("待发货");
                tvCancel.setVisibility(View.VISIBLE);
                tvHead.setVisibility(View.GONE);
                break;
            case "-100":
                tvCancel.setVisibility(View.GONE);
                tvOrderState.setText("订单已取消");
                tvHead.setVisibility(View.GONE);
                break;
            // "666" keeps tvHead visible, with a white background and a message, whereas each
            // other case hides it.
            case "666":
                tvOrderState.setText("已收货");
                tvOrderState.setTextColor(Color.parseColor("#9c9c9c"));
                tvHead.setBackgroundColor(Color.WHITE);
                tvHead.setText("包裹已奔向你的怀抱，爱你哦~");
                tvHead.setTextColor(Color.parseColor("#989898"));
                tvCancel.setVisibility(View.GONE);
                break;
            // An unlisted status is shown in a toast and in the status label, and no action button
            // is shown.
            default:
                ToastUtil.showShort(mContext, "unknow status = " + getIntent().getStringExtra("order_status"));
                tvOrderState.setText("unknow");
                tvCancel.setVisibility(View.GONE);
                tvHead.setVisibility(View.GONE);
                break;
        }
        mPresenter = new OrderDetailsPres(this, this);
        // The dialog is closed in setPageData once the details arrive.
        showProgressDialog("加载中...");
        // The user id and token are read from stored preferences, with "" as the default when a
        // key is absent.
        mPresenter.getProductDetails(SPUtils.get(mContext, "id", "").toString(), SPUtils.get(mContext, "token", "").toString(), getIntent().getStringExtra("order_id"));
    }

    @Override
    public void setPageData(final ProductDetailsBean bean) {
        this.bean = bean;
        dismissProgressDialog();
        tvName.setText(bean.getReceiver());
        tvTel.setText(bean.getMobile());
        tvAddr.setText(bean.getAddress());
        // The goods list is built only when the count string is not "0"; the comparison is on
        // text, not on a number.
        if (!bean.getGoods_num().equals("0")) {
            OrderDetailsGoodsAdapter adapter = new OrderDetailsGoodsAdapter(bean.getGoods());
            adapter.setOnClickListener(new OrderDetailsGoodsAdapter.OnClickListener() {
                @Override
                public void click(OrderDetailsGoodsAdapter adapter, int position) {
                    // Only "300" and "666" open the logistics screen; "200", "100" and "-100" show
                    // a toast, and any other status does nothing.
                    switch (bean.getStatus()) {
                        case "200":
                            ToastUtil.showShort(mContext, "待发货，没有物流信息哦~");
                            break;
                        case "300":
                        case "666":
                            LogisticsInfoActivity.startActivity(mContext, getIntent().getStringExtra("order_id"));
                            break;
                        case "100":
                            ToastUtil.showShort(mContext, "待支付，没有物流信息哦~");
                            break;
                        case "-100":
                            ToastUtil.showShort(mContext, "订单已取消，没有物流信息哦~");
                            break;
                    }
                }
            });
            rclView.setLayoutManager(new LinearLayoutManager(this));
            rclView.addItemDecoration(new UniversalItemDecoration() {
                @Override
                public Decoration getItemOffsets(int position) {
                    ColorDecoration decoration = new ColorDecoration();
                    // No line is drawn under the last item. For example, with 3 items, positions 0
                    // and 1 get 1 and position 2 gets 0.
                    decoration.bottom = (position == adapter.getItemCount() - 1) ? 0 : 1;
                    decoration.decorationColor = Color.parseColor("#e5e5e5");
                    return decoration;
                }
            });
            rclView.setAdapter(adapter);
            // Reads the first goods entry, so it needs at least one entry whenever the count is
            // not "0".
            tvProductNum.setText(bean.getGoods().get(0).getNum());
            tvIntegral.setText(bean.getGoods().get(0).getPrice());
        }
        tvOrderNum.setText(bean.getOrder_number());
        // "1" maps to the free label, and any other value maps to the pay-on-delivery label.
        tvPayType.setText(bean.getFreight_way().equals("1") ? "免费" : "到付");
        // Runs after the block above, so tvProductNum ends up showing the order's goods count.
        tvProductNum.setText(bean.getGoods_num());
    }

    @Override
    public void cancelSucess() {
        RefreshOrderDetailsList event = new RefreshOrderDetailsList();
        // Carries the status from the launch intent, not from the loaded bean.
        event.setStatus(getIntent().getStringExtra("order_status"));
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void completeOrderSucess() {
        RefreshOrderDetailsList event = new RefreshOrderDetailsList();
        event.setStatus(getIntent().getStringExtra("order_status"));
        EventBus.getDefault().post(event);
        finish();
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.tv_cancelLeft})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cancel:
                // Chooses the action by the label that init gave tvCancel, so changing a label in
                // init changes which branch runs.
                if (tvCancel.getText().equals("取消订单")) {//取消订单
                    mPresenter.cancelProductOrder(SPUtils.get(mContext, "id", "").toString(), SPUtils.get(mContext, "token", "").toString(), getIntent().getStringExtra("order_id"));
                } else if (tvCancel.getText().equals("去支付")) {//去支付
                    OrderDownBean orderDownBean = new OrderDownBean();
                    orderDownBean.setOrder_id(getIntent().getStringExtra("order_id"));
                    // Posted sticky so CashierDeskActivity can read the order id after it starts.
                    EventBus.getDefault().postSticky(orderDownBean);
                    startActivity(new Intent(mContext, CashierDeskActivity.class));
                } else if (tvCancel.getText().equals("确认收货")) {//确认收货
                    mPresenter.completeOrder(SPUtils.get(mContext, "id", "").toString(), SPUtils.get(mContext, "token", "").toString(), getIntent().getStringExtra("order_id"));
                } else {
                    ToastUtil.showShort(mContext, "未匹配操作！");
                }
                break;
            case R.id.tv_cancelLeft:
                // This button is visible only for status "100", and it cancels the order with no
                // label check.
                mPresenter.cancelProductOrder(SPUtils.get(mContext, "id", "").toString(), SPUtils.get(mContext, "token", "").toString(), getIntent().getStringExtra("order_id"));
                break;
        }
    }
}
