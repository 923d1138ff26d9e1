/*
 * Shows one category's goods as a paged list. mData is shared by the adapter and getGoodsLists,
 * and page decides which slice is fetched. Refresh empties mData and resets page to 1 before
 * fetching. Load-more raises page first. Every successful reply appends to mData, so the list
 * grows page by page.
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
import com.app.tchwyyj.adapter.CreditsExchangAdapter;
import com.app.tchwyyj.base.BaseRecyclerAdapter;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.ClassificationDetailsBean;
import com.app.tchwyyj.utils.SPUtils;
import com.app.tchwyyj.utils.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The goods of one category (extras "id": the category, "name": the title), ten a page. A row
 * opens CommodityDetailsActivity.
 */
public class ClassificationDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rc_view)
    XRecyclerView rcView;
    @BindView(R.id.tvNoDataHint)
    TextView tvNoDataHint;
    /**
     * The adapter draws this same list, so it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private List<ClassificationDetailsBean> mData = new ArrayList<>();
    private CreditsExchangAdapter mAdapter;
    /**
     * One-based page sent as "p". For example, the first load sends 1 and the first load-more
     * sends 2.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classification_details);
        ButterKnife.bind(this);
        tvTitle.setText(getIntent().getStringExtra("name"));
        mAdapter = new CreditsExchangAdapter(this, mData);
        rcView.setLayoutManager(new LinearLayoutManager(this));
        rcView.setAdapter(mAdapter);
        rcView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Cleared before the request, so the page 1 reply is appended to an empty list
                // rather than after old rows.
                mData.clear();
                page = 1;
                mAdapter.notifyDataSetChanged();
                getGoodsLists();
            }

            @Override
            public void onLoadMore() {
                // Raised before the request, so getGoodsLists sends the next page number. For
                // example, page goes from 1 to 2.
                page++;
                getGoodsLists();
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                Intent intent = new Intent(ClassificationDetailsActivity.this, CommodityDetailsActivity.class);
                // The tapped row's goods id is passed as the extra "goods_id", which
                // CommodityDetailsActivity reads.
                intent.putExtra("goods_id", mData.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {

            }
        });
        // The dialog appears only for the first load. Refresh and load-more use the list's own
        // indicators, and each reply dismisses the dialog anyway.
        showProgressDialog("正在获取数据...");
        getGoodsLists();
    }

    /**
     * Request for one page: the saved id and token (empty strings if none are saved), the category
     * from the extra "id", the page, and a fixed page size of 10.
     */
    private void getGoodsLists() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", SPUtils.get(this, "id", "").toString());
        map.put("token", SPUtils.get(this, "token", "").toString());
        map.put("cate_id", getIntent().getStringExtra("id"));
        map.put("p", String.valueOf(page));
        map.put("pageNum", "10");
        RetrofitClient.getInstance().getApiService().getGoodsLists(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<List<ClassificationDetailsBean>>>() {
                    @Override
                    public void accept(@NonNull BaseBean<List<ClassificationDetailsBean>> listBaseBean) throws Exception {
                        dismissProgressDialog();
                        // Both indicators are ended on every reply, whether a refresh or a
                        // load-more started the request.
                        rcView.refreshComplete();
                        rcView.loadMoreComplete();
                        // State 1 is success. Any other state shows the server message and leaves
                        // mData as it was.
                        if (listBaseBean.getState() == 1) {
                            mData.addAll(listBaseBean.getData());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showShort(ClassificationDetailsActivity.this, listBaseBean.getMsg());
                        }
                        // The empty hint is recomputed after each parsed reply. For example, a
                        // failed first page leaves mData empty and the hint shown.
                        tvNoDataHint.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The error path only ends the dialog and indicators. Nothing is shown to
                        // the user, and mData and page keep their values.
                        dismissProgressDialog();
                        rcView.refreshComplete();
                        rcView.loadMoreComplete();
                    }
                });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
