package com.app.tchwyyj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.tchwyyj.R;
import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.adapter.CreditsExchangAdapter;
import com.app.tchwyyj.base.BaseRecyclerAdapter;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.CreditsExchangeBean;
import com.app.tchwyyj.bean.GoodsRecommendBean;
import com.app.tchwyyj.utils.SPUtils;
import com.app.tchwyyj.utils.ToastUtil;
import com.app.tchwyyj.utils.UrlUtils;
import com.app.tchwyyj.view.SquareLinearLayout;
import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description：积分兑换区
 */
public class CreditsExchangeActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_shapping_cart)
    ImageView ivShappingCart;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.iv_Add_title)
    ImageView ivAddTitle;
    @BindView(R.id.rc_view)
    XRecyclerView rcView;
    /**
     * Built on the same list as mData, so edits to mData followed by notifyDataSetChanged() are
     * what refresh the list.
     */
    private CreditsExchangAdapter mAdapter;//活动适配器
    private List<GoodsRecommendBean> mData = new ArrayList<>();
    /**
     * Sent to the server as "p". Refresh resets it to 1 and load-more increments it before
     * requesting.
     */
    private int page = 1;//默认第一页
    /**
     * Stays null until the first successful getData(). Once set, later responses only update the
     * points text and do not rebuild the header or reload goods.
     */
    private View header;
    private View contentView;
    private CreditsExchangeBean creditsExchange;
    private List<String> images;
    private TextView integral;
    Banner banner;
    Unbinder unbinder;
    /** The points and goods requests, disposed when the screen is destroyed. */
    private CompositeDisposable disposables = new CompositeDisposable();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_credits_exc);
        unbinder=ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("积分兑换区");
        mAdapter = new CreditsExchangAdapter(this, mData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcView.setLayoutManager(layoutManager);
        rcView.setAdapter(mAdapter);
        addListener();
    }

    /**
     * Runs on every resume, so coming back from another screen re-fetches the points balance. The
     * header itself is built only once.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    private void addListener() {
        //添加监听
        rcView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // After the 1000 ms delay, the list is cleared and page reset before the request,
                // so the first page replaces the old items instead of being appended to them.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mData.clear();
                        page = 1;
                        mAdapter.notifyDataSetChanged();
                        getGoodsRecommend();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Page advances before the request. With pageNum 10, page 3 asks for items
                        // 21–30.
                        page++;
                        mAdapter.notifyDataSetChanged();
                        getGoodsRecommend();
                    }
                }, 1000);
            }
        });

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                Intent intent = new Intent(CreditsExchangeActivity.this,CommodityDetailsActivity.class);
                // Position indexes mData directly; the model argument is not used.
                intent.putExtra("goods_id",mData.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {

            }
        });


    }

    /**
     * 获取数据
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        // Missing values fall back to "", so the request is still sent without credentials.
        map.put("id", SPUtils.get(this, "id", "").toString());
        map.put("token", SPUtils.get(this, "token", "").toString());
        disposables.add(RetrofitClient.getInstance().getApiService().getGoods(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<CreditsExchangeBean>>() {
                    @Override
                    public void accept(@NonNull BaseBean<CreditsExchangeBean> creditsExchangeBaseBean) throws Exception {
                        // Only state 1 counts as data. Any other state hides the list and cart and
                        // shows the no-data hint.
                        if (creditsExchangeBaseBean.getState()==1){//请求到数据
                            rcView.setVisibility(View.VISIBLE);
                            ivShappingCart.setVisibility(View.VISIBLE);
                            findViewById(R.id.tvNoDataHint).setVisibility(View.GONE);
                            creditsExchange = creditsExchangeBaseBean.getData();
                            setHead();
                        }else{
                            rcView.setVisibility(View.GONE);
                            ivShappingCart.setVisibility(View.GONE);
                            findViewById(R.id.tvNoDataHint).setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        // A failed request shows the same empty state as a non-1 state.
                        rcView.setVisibility(View.GONE);
                        ivShappingCart.setVisibility(View.GONE);
                        findViewById(R.id.tvNoDataHint).setVisibility(View.VISIBLE);
                    }
                }));
    }

    /**
     * 设置头布局
     */
    private void setHead() {
        // The header is inflated, wired and added only once; the else branch just refreshes the
        // points.
        if (header == null) {
            header = LayoutInflater.from(this).inflate(R.layout.head_credits_exchang, null, false);
            header.findViewById(R.id.all).setOnClickListener(new View.OnClickListener() {//全部商品
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(CreditsExchangeActivity.this,ProductCategoryActivity.class));
                }
            });
            header.findViewById(R.id.tv_prduct_change).setOnClickListener(new View.OnClickListener() {//兑换记录
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(CreditsExchangeActivity.this,ProductChangeActivity.class));// 兑换记录
                }
            });
            //热销类别
            final List<CreditsExchangeBean.TopCateBean> topCate = creditsExchange.getTop_cate();
            for (int k = 0; k <creditsExchange.getTop_cate().size() ; k++) {

                if (k==0){
                    SquareLinearLayout sqll=header.findViewById(R.id.ll_one);
                    sqll.setVisibility(View.VISIBLE);
                    TextView tvOne=header.findViewById(R.id.tv_one);
                    tvOne.setText(creditsExchange.getTop_cate().get(0).getName());

                    header.findViewById(R.id.ll_one).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(CreditsExchangeActivity.this,ClassificationDetailsActivity.class);
                            // These listeners read the list this header was built from, at fixed
                            // index 0, 1 or 2, not a later response's.
                            intent.putExtra("id",topCate.get(0).getId());
                            intent.putExtra("name",topCate.get(0).getName());
                            startActivity(intent);
                        }
                    });
                }
                if (k==1){
                    SquareLinearLayout sqll=header.findViewById(R.id.ll_tow);
                    sqll.setVisibility(View.VISIBLE);
                    TextView tvOne=header.findViewById(R.id.tv_tow);
                    tvOne.setText(creditsExchange.getTop_cate().get(k).getName());

                    header.findViewById(R.id.ll_tow).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent=new Intent(CreditsExchangeActivity.this,ClassificationDetailsActivity.class);
                            intent.putExtra("id",topCate.get(1).getId());
                            intent.putExtra("name",topCate.get(1).getName());
                            startActivity(intent);
                        }
                    });
                }
                if (k==2){
                    SquareLinearLayout sqll=header.findViewById(R.id.ll_three);
                    sqll.setVisibility(View.VISIBLE);
                    TextView tvOne=header.findViewById(R.id.tv_three);
                    tvOne.setText(creditsExchange.getTop_cate().get(k).getName());

                    header.findViewById(R.id.ll_three).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent=new Intent(CreditsExchangeActivity.this,ClassificationDetailsActivity.class);
                            intent.putExtra("id",topCate.get(2).getId());
                            intent.putExtra("name",topCate.get(2).getName());
                            startActivity(intent);
                        }
                    });
                }
            }
            integral = header.findViewById(R.id.tv_integral);
            // Appending "" passes a String, so setText never takes its resource-id overload.
            integral.setText(creditsExchange.getIntegral() + "");

            banner = header.findViewById(R.id.banner);
            banner.setImageLoader(new GlideImageLoader());
            images = new ArrayList<String>();
            for (int i = 0; i < creditsExchange.getBanner().size(); i++) {
                // Each picture path gets a fixed host prefix. These strings are exactly what
                // GlideImageLoader later casts and loads.
                images.add(com.app.tchwyyj.ApiService.Base_URL + creditsExchange.getBanner().get(i).getPicture());
            }
            banner.setImages(images);
            //设置banner样式
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            //设置小圆点的位置
            banner.setIndicatorGravity(BannerConfig.CENTER);
            //设置自动轮播
            banner.isAutoPlay(true);
            //设置轮播时间
            banner.setDelayTime(2000);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
            // The header is attached before the first goods page is requested. After this, goods
            // load only through refresh and load-more.
            rcView.addHeaderView(header);
            getGoodsRecommend();//获取商品推荐
        } else {
            integral.setText(creditsExchange.getIntegral() + "");
        }
    }

    /**
     * 获取商品推荐
     */
    private void getGoodsRecommend() {
        // A dialog is shown for each page. Both callbacks dismiss it and end the refresh and
        // load-more indicators, so the spinner stops on success or failure.
        showProgressDialog("正在获取数据...");
        HashMap<String, String> map = new HashMap<>();
        map.put("p", String.valueOf(page));
        map.put("pageNum", "10");
        disposables.add(RetrofitClient.getInstance().getApiService().getGoodsRecommend(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<List<GoodsRecommendBean>>>() {
                    @Override
                    public void accept(@NonNull BaseBean<List<GoodsRecommendBean>> listBaseBean) throws Exception {
                        dismissProgressDialog();
                        rcView.refreshComplete();
                        rcView.loadMoreComplete();
                        if (listBaseBean.getState() == 1) {
                            // Appends rather than replaces. Refresh has already cleared mData, so
                            // pages do not duplicate.
                            mData.addAll(listBaseBean.getData());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // On a non-1 state the server message is shown and the list is left
                            // unchanged.
                            ToastUtil.showShort(CreditsExchangeActivity.this, listBaseBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        // Undo onLoadMore's page++ so the next attempt asks for the same page.
                        if (page != 1) {
                            page--;
                        }
                        rcView.refreshComplete();
                        rcView.loadMoreComplete();
                    }
                }));
    }

    //图片加载类
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(UrlUtils.ImageUrl((String) path)).into(imageView);
        }

    }
    @OnClick({R.id.iv_shapping_cart, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_shapping_cart://购物车
                startActivity(new Intent(CreditsExchangeActivity.this,ShoppingCartActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops answers still on their way, then releases the view bindings made in onCreate.
        disposables.dispose();
        unbinder.unbind();
    }
}
