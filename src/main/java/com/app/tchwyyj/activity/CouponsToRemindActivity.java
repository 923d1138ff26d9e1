/*
 * Shows coupon reminder messages in a paged list with an edit mode for deleting several at once.
 * getData loads pages like a load-more list and appends them to mData. The title-bar button drives
 * setDel through three states: enter edit mode, ask for confirmation when ids are selected, or
 * leave edit mode when none are. In edit mode, item taps toggle a message id in the static
 * delPositions list. Confirmation arrives as a DialogConfirmEvent through EventBus, del sends the
 * ids to the server, and setDelList removes those rows locally.
 */
package com.app.tchwyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.adapter.CouponsToRemindAdapter;
import com.app.tchwyyj.base.BaseRecyclerAdapter;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.CouponMessageListBean;
import com.app.tchwyyj.event.TypeEvent;
import com.app.tchwyyj.utils.DialogConfirmEvent;
import com.app.tchwyyj.utils.SPUtils;
import com.app.tchwyyj.utils.ToastUtil;
import com.app.tchwyyj.view.CustomDialog;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponsToRemindActivity extends BaseActivity {

    /**
     * Edit-mode flag. It is static and public, so it keeps its value across instances of this
     * activity, which is why init sets it back to false.
     */
    public static boolean isDel = false;
    /**
     * Holds message ids, not list positions, so entries stay valid when rows shift. It is checked
     * with contains and matched by equals in setDelList.
     */
    public static List<String> delPositions = new ArrayList<>();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.rc_view)
    XRecyclerView rcView;
    private List<CouponMessageListBean> mData = new ArrayList<>();
    private CouponsToRemindAdapter mAdapter;
    /**
     * Page sent as "p", with 10 rows per page.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons_to_remind);
        // Registered here and unregistered in onDestroy. DialogConfirmEvent is handled on the main thread.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Clears anything left over from an earlier visit, since static fields keep their values
        // across instances.
        isDel = false;
        delPositions.clear();
        tvTitle.setText("优惠券提醒");
        tvTitle2.setText("编辑");
        mAdapter = new CouponsToRemindAdapter(this,mData,1);
        rcView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rcView.setLayoutManager(layoutManager);
        rcView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        rcView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        rcView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // After a one-second delay the old rows are cleared and page is reset, so the
                // fetch replaces the list instead of appending to it.
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        mData.clear();
                        page = 1;
                        mAdapter.notifyDataSetChanged();
                        getData();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        // Stepped forward before getData; both callbacks step it back when the
                        // load fails.
                        page++;
                        getData();
                    }
                }, 1000);
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                // A tap toggles selection: the row's id is added if absent and removed if present,
                // then the adapter redraws all rows. Example: tapping rows with ids "7", then "9",
                // then "7" leaves ["9"].
                if(isDel){
                    if(delPositions.contains(mData.get(position).getId())){
                        delPositions.remove(mData.get(position).getId());
                        mAdapter.notifyDataSetChanged();
                    }else {
                        delPositions.add(mData.get(position).getId());
                        mAdapter.notifyDataSetChanged();
                    }
                }else{
                    new TypeEvent().setType(1);
                    // Outside edit mode, tapping any row opens the coupon list.
                    startActivity(new Intent(CouponsToRemindActivity.this, CouponActivity.class));
                }
            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {

            }
        });
        getData();
    }


    private void getData() {
        // Shown for every fetch, including refresh and load-more.
        showProgressDialog("正在获消息");
        HashMap<String, String> map=new HashMap<>();
        map.put("id", SPUtils.get(this,"id","").toString());
        map.put("token",SPUtils.get(this,"token","").toString());
        map.put("p",String.valueOf(page));
        map.put("pageNum", "10");
        RetrofitClient.getInstance()
                .getApiService().getCouponMessageList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<List<CouponMessageListBean>>>() {
                    @Override
                    public void accept(@NonNull BaseBean<List<CouponMessageListBean>> listBaseBean) throws Exception {
                        dismissProgressDialog();
                        rcView.refreshComplete();
                        rcView.loadMoreComplete();
                        // A success with null data is treated like a failure: the page steps back
                        // and the empty hint shows only when no rows are loaded.
                        if(listBaseBean.getState()==1&&listBaseBean.getData()!=null){
                            findViewById(R.id.tvNoDataHint).setVisibility(View.GONE);
                            rcView.setVisibility(View.VISIBLE);
                            mData.addAll(listBaseBean.getData());
                            mAdapter.notifyDataSetChanged();
                        }else {
                            if(page != 1){
                                page--;
                            }
                            // Example: if page 1 loaded 10 rows and page 2 returns nothing, page
                            // goes back to 1, the hint stays hidden and the 10 rows remain.
                            findViewById(R.id.tvNoDataHint).setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
                            rcView.setVisibility(mData.isEmpty() ? View.GONE : View.VISIBLE);
                            ToastUtil.showShort(CouponsToRemindActivity.this,listBaseBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        // Undo the page step made by onLoadMore so the next attempt requests the
                        // same page. The list is hidden only when no rows are loaded.
                        if(page != 1){
                            page--;
                        }
                        rcView.refreshComplete();
                        rcView.loadMoreComplete();
                        findViewById(R.id.tvNoDataHint).setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
                        rcView.setVisibility(mData.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_title2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title2:
                setDel();
                break;
        }
    }

    /**
     * The button label tracks the mode: "编辑" means the next tap enters edit mode, and "删除" means
     * the next tap acts on the selection.
     */
    private void setDel() {
        if(!isDel){
            isDel = true;
            mAdapter.notifyDataSetChanged();
            tvTitle2.setText("删除");
        }else{
            if(delPositions.size() > 0){
                // The dialog deletes nothing here. Deletion starts only when a DialogConfirmEvent arrives
                // in onEventMainThread.
                CustomDialog dialog = new CustomDialog(this,R.style.mystyle, R.layout.customdialog,"温馨提示","确认删除");
                dialog.show();
            }else{
                // Nothing is selected, so this tap just leaves edit mode and restores the label.
                isDel = false;
                delPositions.clear();
                tvTitle2.setText("编辑");
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DialogConfirmEvent event){
        del();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void del() {
        showProgressDialog("正在删除消息");
        String msgId = "";
        // Joins the ids with commas, so ["7","9","12"] becomes "7,9,12"; a single id is sent with
        // no comma.
        for(int i = 0 ; i < delPositions.size() ; i++){
            if(i == 0){
                msgId = delPositions.get(i);
            }else{
                msgId = msgId + "," + delPositions.get(i);
            }
        }

        HashMap<String, String> map=new HashMap<>();
        map.put("id", SPUtils.get(this, "id", "").toString());
        map.put("token", SPUtils.get(this, "token", "").toString());
        map.put("msg_id", msgId);
        RetrofitClient.getInstance().getApiService().setDelCouponMessage(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull BaseBean baseBean) throws Exception {
                        dismissProgressDialog();
                        ToastUtil.showShort(CouponsToRemindActivity.this, baseBean.getMsg());
                        // Rows are removed only when the server reports state 1. On any other
                        // state or on an error, the selection and edit mode stay as they were, so
                        // the user can confirm again.
                        if (baseBean.getState()==1) {
                            setDelList();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        ToastUtil.showShort(CouponsToRemindActivity.this, "删除失败请重试");
                    }
                });
    }

    private void setDelList() {
        // walk backwards so removals don't shift the items still to be checked
        for(int i = mData.size() - 1 ; i >= 0 ; i--){
            // For row i, scans the selected ids and removes the row at the first match. The break
            // ends the inner scan because index i no longer refers to that row.
            for(int k = 0 ; k < delPositions.size() ; k++){
                if(mData.get(i).getId().equals(delPositions.get(k))){
                    mData.remove(i);
                    break;
                }
            }
        }
        // A successful delete ends edit mode and clears the selection, the same state setDel
        // leaves when nothing is chosen.
        isDel = false;
        delPositions.clear();
        tvTitle2.setText("编辑");
        mAdapter.notifyDataSetChanged();
    }
}
