/*
 * Loads one product by the extra "goods_id" and keeps it in goodsDetailBean. Buy-now reads that
 * field, so buying needs the detail request to have succeeded. Adding to the cart reads only the
 * intent extra through goodsMap. Buying builds a cart row from the details, posts it sticky, and
 * starts the order confirmation page.
 */
package com.app.tchwyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.CartIndexBean;
import com.app.tchwyyj.bean.GoodsDetailBean;
import com.app.tchwyyj.utils.SPUtils;
import com.app.tchwyyj.utils.ToastUtil;
import com.app.tchwyyj.utils.UrlUtils;
import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品详情 (extra "goods_id"): add one to the cart, or buy one now through ConfirmAn0rderActivity,
 * which takes the goods as a sticky CartIndexBean.ListBean and the extra "options_id".
 */
public class CommodityDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Null until the detail request succeeds. The tv_buy click checks it before calling buyNow.
     */
    private GoodsDetailBean goodsDetailBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_details);
        ButterKnife.bind(this);
        tvTitle.setText("商品详情");
        getGoodsDetail();
    }

    /**
     * A new map on each call, so addCart can add keys without affecting other requests. It holds
     * the saved id and token (empty if none) and the goods id from the intent.
     */
    private HashMap<String, String> goodsMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", SPUtils.get(this, "id", "").toString());
        map.put("token", SPUtils.get(this, "token", "").toString());
        map.put("goods_id", getIntent().getStringExtra("goods_id"));
        return map;
    }

    private void getGoodsDetail() {
        showProgressDialog("正在获取数据...");
        RetrofitClient.getInstance().getApiService().getGoodsDetail(goodsMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<GoodsDetailBean>>() {
                    @Override
                    public void accept(@NonNull BaseBean<GoodsDetailBean> baseBean) throws Exception {
                        dismissProgressDialog();
                        if (baseBean.getState() == 1) {
                            goodsDetailBean = baseBean.getData();
                            // The stored picture path is turned into a full URL by
                            // UrlUtils.ImageUrl before Glide loads it.
                            Glide.with(CommodityDetailsActivity.this).load(UrlUtils.ImageUrl(goodsDetailBean.getMain_picture())).into(ivImg);
                            tvName.setText(goodsDetailBean.getName());
                            // The price is shown as points. For example, a price of "120" is shown
                            // as "120积分".
                            tvPrice.setText(goodsDetailBean.getPrice() + "积分");
                            // The content arrives as HTML. Html.fromHtml renders its tags as
                            // styled text instead of showing them raw.
                            tvContent.setText(Html.fromHtml(goodsDetailBean.getContent()));
                        } else {
                            ToastUtil.showShort(CommodityDetailsActivity.this, baseBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On failure only the dialog is hidden. goodsDetailBean stays null, so a
                        // later 立即购买 tap is ignored.
                        dismissProgressDialog();
                    }
                });
    }

    //加入购物车，一件
    private void addCart() {
        showProgressDialog("正在加入购物车...");
        HashMap<String, String> map = goodsMap();
        // An empty option id, as in buyNow. The quantity is always one.
        map.put("options_id", "");
        map.put("num", "1");
        RetrofitClient.getInstance().getApiService().addCart(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        dismissProgressDialog();
                        // The server message is shown whatever the state, success or not.
                        ToastUtil.showShort(CommodityDetailsActivity.this, baseBean.getMsg());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dismissProgressDialog();
                    }
                });
    }

    //立即购买，一件
    private void buyNow() {
        // Builds a cart row by hand, so the confirmation page receives the same type it gets for
        // cart items. op_name carries the goods name.
        CartIndexBean.ListBean listBean = new CartIndexBean.ListBean();
        listBean.setGoods_id(goodsDetailBean.getId());
        listBean.setOp_name(goodsDetailBean.getName());
        listBean.setMain_picture(goodsDetailBean.getMain_picture());
        listBean.setPrice(goodsDetailBean.getPrice());
        listBean.setNum("1");
        // Posted sticky and before startActivity, so ConfirmAn0rderActivity still finds it when it
        // registers.
        EventBus.getDefault().postSticky(listBean);
        Intent intent = new Intent(this, ConfirmAn0rderActivity.class);
        // The goods have no options; "" still has to be sent, a null would fail the request.
        intent.putExtra("options_id", "");
        startActivity(intent);
    }

    @OnClick({R.id.iv_back, R.id.tv_add_cart, R.id.tv_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_cart:
                addCart();
                break;
            case R.id.tv_buy:
                // Before the details load, or after they fail, the tap does nothing.
                if (goodsDetailBean != null) {
                    buyNow();
                }
                break;
        }
    }
}
