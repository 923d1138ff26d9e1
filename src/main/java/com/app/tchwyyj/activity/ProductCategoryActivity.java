/*
 * Driven by the ProductCategoryPres presenter. getGoodsCateList leads to three callbacks:
 * setLeftMenu builds one row per category, setRightMenu stores each category's children, and
 * setBannerImgs fills the banner. setIndex ties the left and right sides together: it marks one
 * row and swaps in the fragment for the same index of rightMenu. So both lists must come in the
 * same order.
 */
package com.app.tchwyyj.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.view.IProductCategoryView;
import com.app.tchwyyj.bean.CateListBean;
import com.app.tchwyyj.fragment.ProductCategoryFragment;
import com.app.tchwyyj.presenter.ProductCategoryPres;
import com.app.tchwyyj.presenter.pres.IProductCategoryPres;
import com.app.tchwyyj.utils.ToastUtil;
import com.app.tchwyyj.utils.UrlUtils;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部商品: banners on top, the categories on the left, and the chosen category's children as tags
 * on the right (ProductCategoryFragment).
 */
public class ProductCategoryActivity extends BaseActivity implements IProductCategoryView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    private IProductCategoryPres mPresenter;
    /** Children of each category, at the same index as the left menu. */
    private ArrayList<ArrayList<CateListBean.CateBean.ChildrenBean>> rightMenu;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_category);
        ButterKnife.bind(this);
        tvTitle.setText("全部商品");
        mPresenter = new ProductCategoryPres(this, this);
        mPresenter.getGoodsCateList();
    }

    @Override
    public void setLeftMenu(List<CateListBean.CateBean> body) {
        // Old rows are removed first, so a second call replaces the menu instead of adding to it.
        llLeft.removeAllViews();
        // Converts 50dp to pixels. For example, a density of 3.0 gives 150 px per row.
        int height = (int) (50 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < body.size(); i++) {
            // A final copy, because the click listener captures the row's position.
            final int index = i;
            TextView tv = new TextView(this);
            tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            tv.setGravity(Gravity.CENTER);
            // Without a unit, setTextSize takes the value as sp.
            tv.setTextSize(15);
            tv.setText(body.get(i).getMenuText());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setIndex(index);
                }
            });
            llLeft.addView(tv);
        }
    }

    @Override
    public void setRightMenu(ArrayList<ArrayList<CateListBean.CateBean.ChildrenBean>> body) {
        rightMenu = body;
        // The first category is chosen only when there is one, because rightMenu.get(0) would
        // throw on an empty list. setIndex colours only rows already in llLeft, so if the left
        // menu is not built yet the fragment shows but no row is marked.
        if (!rightMenu.isEmpty()) {
            setIndex(0);
        }
    }

    @Override
    public void setBannerImgs(List<CateListBean.BannerBean> body) {
        List<String> images = new ArrayList<>();
        for (CateListBean.BannerBean bannerBean : body) {
            // Each banner path is turned into a full image URL.
            images.add(UrlUtils.ImageUrl(bannerBean.getUrl()));
        }
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The path is a String because the images list holds only Strings.
                Glide.with(context).load((String) path).into(imageView);
            }
        });
        banner.setImages(images);
        // Started only after both the loader and the images are set.
        banner.start();
    }

    /**
     * Marks the chosen category and shows its children on the right.
     */
    private void setIndex(int index) {
        for (int i = 0; i < llLeft.getChildCount(); i++) {
            TextView tv = (TextView) llLeft.getChildAt(i);
            // The chosen row is white with orange text. Every other row is grey with dark text.
            tv.setBackgroundColor(i == index ? Color.WHITE : Color.parseColor("#F5F5F5"));
            tv.setTextColor(i == index ? Color.parseColor("#F5A623") : Color.parseColor("#333333"));
        }
        // replace swaps out whatever fragment is on the right. index must be valid in rightMenu,
        // or get throws.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, ProductCategoryFragment.newInstance(rightMenu.get(index))).commit();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showProgress() {
        // Called by the presenter around its request.
        showProgressDialog("加载中...");
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void showText(String str) {
        ToastUtil.showShort(this, str);
    }
}
