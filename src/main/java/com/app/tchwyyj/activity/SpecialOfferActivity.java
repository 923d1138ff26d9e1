/*
 * Paged list of offer messages with a detail panel shown over the list. page and mData together
 * track what has been loaded. Refresh clears both and reloads page 1, load-more raises page and
 * appends, and getData adds whatever page comes back, stepping page back on a network error. A tap
 * fetches that row's detail into the llDetail panel and, if the row is unread, calls setRead,
 * which flips the row's flag only after the server confirms. Back, from the toolbar or the system,
 * first closes an open panel and only then finishes.
 */
package com.app.tchwyyj.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.adapter.CouponsToRemindAdapter;
import com.app.tchwyyj.adapter.SpecialOfferAdapter;
import com.app.tchwyyj.base.BaseRecyclerAdapter;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.SpecialOffersBean;
import com.app.tchwyyj.bean.SpecialOffersDetailBean;
import com.app.tchwyyj.utils.L;
import com.app.tchwyyj.utils.SPUtils;
import com.app.tchwyyj.utils.ToastUtil;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 特惠消息: the list pages like the other message screens; a tap shows the message in full over
 * the list (back returns to the list) and marks an unread one read.
 */
public class SpecialOfferActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rc_view)
    XRecyclerView rcView;
    @BindView(R.id.tvNoDataHint)
    TextView tvNoDataHint;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.tv_detail_title)
    TextView tvDetailTitle;
    @BindView(R.id.tv_detail_time)
    TextView tvDetailTime;
    @BindView(R.id.wb_detail)
    WebView wbDetail;
    /**
     * Messages in load order; getDetail and setRead look rows up in it by adapter position.
     */
    private List<SpecialOffersBean> mData = new ArrayList<>();
    private SpecialOfferAdapter mAdapter;
    /**
     * Page number sent as p, starting at 1; it changes only through refresh, load-more or the
     * error path in getData.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_offer);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("特惠消息");
        mAdapter = new SpecialOfferAdapter(this, mData);
        rcView.setAdapter(mAdapter);
        rcView.setLayoutManager(new LinearLayoutManager(this));
        rcView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        rcView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        rcView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Both listeners wait a second before loading; new Handler() binds to the thread
                // that calls the listener, so the delayed work runs on that thread.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // The clear happens after the delay, so old rows stay visible during the
                        // wait; page is reset with it so the reload starts from page 1.
                        mData.clear();
                        page = 1;
                        mAdapter.notifyDataSetChanged();
                        getData();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // page is raised before the request; the error path in getData takes it
                        // back.
                        page++;
                        getData();
                    }
                }, 1000);
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object data) {
                getDetail(position);
            }

            @Override
            public void onItemLongClick(View v, int position, Object data) {
            }
        });
        getData();
    }

    private HashMap<String, String> buildParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", SPUtils.get(this, "id", "").toString());
        map.put("token", SPUtils.get(this, "token", "").toString());
        return map;
    }

    private void getData() {
        showProgressDialog("正在获取消息");
        HashMap<String, String> map = buildParams();
        map.put("p", String.valueOf(page));
        // p and pageNum go out as strings; page 3 with pageNum "10" asks for the third block of
        // ten.
        map.put("pageNum", "10");
        RetrofitClient.getInstance().getApiService().getSpecialOffers(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<List<SpecialOffersBean>>>() {
                    @Override
                    public void accept(@NonNull BaseBean<List<SpecialOffersBean>> listBaseBean) throws Exception {
                        dismissProgressDialog();
                        // Both indicators are stopped whichever one started the call.
                        rcView.refreshComplete();
                        rcView.loadMoreComplete();
                        if (listBaseBean.getState() == 1 && listBaseBean.getData() != null) {
                            // Rows are appended, so the list stays in order only because refresh
                            // cleared mData before page 1 was fetched.
                            mData.addAll(listBaseBean.getData());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showShort(SpecialOfferActivity.this, listBaseBean.getMsg());
                        }
                        tvNoDataHint.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        // Undo onLoadMore's page++ so the next attempt asks for the same page.
                        if (page != 1) {
                            // For example, a load-more that moved page from 2 to 3 and then failed
                            // sets it back to 2; page 1 is never taken below 1.
                            page--;
                        }
                        rcView.refreshComplete();
                        rcView.loadMoreComplete();
                        tvNoDataHint.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * Fetches the full message for the tapped row. The panel opens only on success, so a failure
     * leaves the list in view with a toast.
     */
    private void getDetail(final int position) {
        showProgressDialog("正在打开页面...");
        HashMap<String, String> map = buildParams();
        map.put("msg_id", mData.get(position).getId());
        RetrofitClient.getInstance().getApiService().getSpecialOffersDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<SpecialOffersDetailBean>>() {
                    @Override
                    public void accept(@NonNull BaseBean<SpecialOffersDetailBean> baseBean) throws Exception {
                        dismissProgressDialog();
                        if (baseBean.getState() == 1 && baseBean.getData() != null) {
                            SpecialOffersDetailBean detail = baseBean.getData();
                            tvDetailTitle.setText(detail.getTitle());
                            // Reuses the coupon adapter's static time formatter for create_time.
                            tvDetailTime.setText(CouponsToRemindAdapter.time(detail.getCreate_time()));
                            // The style rule is put in front of the content so images in the HTML
                            // scale to the WebView's width.
                            wbDetail.loadDataWithBaseURL(null, "<style>img{max-width: 100%;height: auto;}</style>"
                                    + detail.getContent(), "text/html", "utf-8", null);
                            llDetail.setVisibility(View.VISIBLE);
                            // Only rows whose is_read is "0" are marked, so reopening a read
                            // message sends no request.
                            if ("0".equals(mData.get(position).getIs_read())) {
                                setRead(position);
                            }
                        } else {
                            ToastUtil.showShort(SpecialOfferActivity.this, baseBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        ToastUtil.showShort(SpecialOfferActivity.this, "打开失败");
                    }
                });
    }

    private void setRead(final int position) {
        HashMap<String, String> map = buildParams();
        map.put("msg_id", mData.get(position).getId());
        RetrofitClient.getInstance().getApiService().setReadSpecialOffers(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        if (baseBean.getState() == 1) {
                            // The local flag flips only on state 1; on a network error the row
                            // stays unread and the error is only logged.
                            mData.get(position).setIs_read("1");
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        L.e("read_special_offers: " + throwable.getMessage());
                    }
                });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The toolbar arrow goes through onBackPressed so it closes an open detail before leaving.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // With a message open, back returns to the list.
        if (llDetail.getVisibility() == View.VISIBLE) {
            // The panel is hidden but keeps its last content until the next tap replaces it.
            llDetail.setVisibility(View.GONE);
        } else {
            finish();
        }
    }
}
