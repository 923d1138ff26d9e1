/*
 * Shows a paged list of system messages from the server, opens a message's lesson when it is
 * tapped, and lets the user select messages and delete them. getData requests page `page` in pages
 * of 10 and appends the rows to mData, which the adapter displays. Pull-to-refresh goes back to
 * page 1 and load-more moves to the next page, each after a one-second delay. The title's
 * right-hand text switches selection mode through isDel, and taps in that mode add or remove ids
 * in delPositions. A DialogConfirmEvent then runs del, which sends the selected ids and, on
 * success, removes those rows. Requests are collected in disposables, and both those requests and
 * the EventBus registration end in onDestroy.
 */
package com.app.tchwyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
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
import com.app.tchwyyj.bean.SystemMessagesBean;
import com.app.tchwyyj.event.CourseDetailsActEvent;
import com.app.tchwyyj.utils.DialogConfirmEvent;
import com.app.tchwyyj.utils.SPUtils;
import com.app.tchwyyj.utils.ToastUtil;
import com.app.tchwyyj.view.CustomDialog;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 系统通知
 */
public class MySystemMessagesActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.rc_view)
    XRecyclerView rcView;
    /**
     * Built over mData itself, so changes to mData appear once notifyDataSetChanged is called.
     */
    private CouponsToRemindAdapter mAdapter;
    private List<SystemMessagesBean> mData = new ArrayList<>();
    /**
     * One-based page index sent as "p". Load-more raises it, refresh resets it to 1, and a failed
     * later page lowers it again.
     */
    private int page = 1;
    // The requests of this screen; disposed at onDestroy, so a later answer (or a request that a
    // pending refresh starts after that) no longer touches the closed screen.
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * True while the screen is in selection mode. It is static, so its value outlives this
     * instance.
     */
    public static boolean isDel = false;
    /**
     * Holds message ids from getId(), not list indexes. No id appears twice, because a tap on an
     * already selected row removes its id instead of adding it.
     */
    public static List<String> delPositions = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons_to_remind);
        // Lets onEventMainThread receive DialogConfirmEvent. onDestroy undoes this.
        EventBus.getDefault().register(this);
        // Must run before init, which uses tvTitle, tvTitle2 and rcView; before binding those
        // fields are still null.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Both fields are static, so a selection left by an earlier instance of this screen is
        // cleared here.
        isDel = false;
        delPositions.clear();
        tvTitle.setText("系统通知");
        tvTitle2.setText("编辑");
        mAdapter = new CouponsToRemindAdapter(this, mData,2);
        rcView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcView.setLayoutManager(layoutManager);
        rcView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        rcView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        rcView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // After one second, empties the list and reloads from page 1. Clearing first
                // matters because getData appends to mData rather than replacing it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mData.clear();
                        mAdapter.notifyDataSetChanged();
                        page = 1;
                        getData();
                    }
                }, 1000); //refresh data here

            }

            @Override
            public void onLoadMore() {
                // After one second, asks for the next page, which getData appends. If that request
                // fails, the page number is rolled back.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        page++;
                        getData();
                    }
                }, 1000); //refresh data here
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object data) {
                // In selection mode a tap toggles the row's id, so tapping the same row twice
                // leaves it unselected. The whole list is redrawn each time.
                if (isDel) {//删除
                    if (delPositions.contains(mData.get(position).getId())) {
                        delPositions.remove(mData.get(position).getId());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        delPositions.add(mData.get(position).getId());
                        mAdapter.notifyDataSetChanged();
                    }

                } else {//非删除
                    // An unread message is first marked read on the server. Navigation then
                    // happens in the markReadAndOpen() callback instead of here.
                    if (mData.get(position).getIs_read().equals("0")) {//未读
                        markReadAndOpen(position);
                    } else {//已读
                        // A read message opens by order status, the same routing markReadAndOpen
                        // uses. Status 200 or 300 posts a sticky CourseDetailsActEvent with the
                        // order id; EventBus keeps a sticky event, so a subscriber that registers
                        // later still gets it. Status 666 or -404 starts CourseDetailsActivity
                        // with "type" 2 or 1. Any other status only shows a toast.
                        if (mData.get(position).getOrder_status() == 200 || mData.get(position).getOrder_status() == 300) {
                            CourseDetailsActEvent courseDetailsActEvent = new CourseDetailsActEvent();
                            courseDetailsActEvent.setOrderID(mData.get(position).getOrder_id());
                            EventBus.getDefault().postSticky(courseDetailsActEvent);
                            startActivity(new Intent(MySystemMessagesActivity.this, CourseDetailsAct.class));
                        } else if (mData.get(position).getOrder_status() == 666) {
                            Intent intent = new Intent(MySystemMessagesActivity.this, CourseDetailsActivity.class);
                            intent.putExtra("id", mData.get(position).getOrder_id());
                            intent.putExtra("type", 2);
                            startActivity(intent);
                        } else if(mData.get(position).getOrder_status() == -404){
                            Intent intent = new Intent(MySystemMessagesActivity.this, CourseDetailsActivity.class);
                            intent.putExtra("id", mData.get(position).getOrder_id());
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        }else {
                            ToastUtil.showShort(MySystemMessagesActivity.this,"订单已删除");
                        }
                    }


                }
            }

            @Override
            public void onItemLongClick(View v, int position, Object data) {
            }
        });

        // Loads the first page when the screen opens.
        getData();
    }

    /**
     * Marks one message read, then opens its lesson as a tap on a read message does: the order
     * screen for status 200 or 300, the summary of a finished (666) or cancelled (-404) lesson.
     */
    private void markReadAndOpen(final int position) {
        // Both callbacks close this dialog, whether the request succeeds or fails.
        showProgressDialog("正在打开页面...");
        HashMap<String, String> map = new HashMap<>();
        map.put("id", SPUtils.get(this, "id", "").toString());
        map.put("token", SPUtils.get(this, "token", "").toString());
        // The same message id that selection mode stores in delPositions.
        map.put("msg_id", mData.get(position).getId());

        // The request runs on an io thread and its result is delivered on the main thread, so the
        // callbacks may touch views. Adding it to disposables ties it to the screen's lifetime.
        disposables.add(RetrofitClient.getInstance().getApiService().setReadSystemMessage(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        dismissProgressDialog();
                        // State 1 means success. Any other state shows the server's message and
                        // leaves the row unread with no navigation.
                        if (baseBean.getState() == 1) {
                            // Marking the row read locally sends a later tap down the read branch
                            // without another request. Unlike that branch, a status not matched
                            // below opens nothing and shows no toast.
                            mData.get(position).setIs_read("1");
                            mAdapter.notifyDataSetChanged();
                            if(mData.get(position).getOrder_status() == 200 || mData.get(position).getOrder_status() == 300){
                                CourseDetailsActEvent courseDetailsActEvent = new CourseDetailsActEvent();
                                courseDetailsActEvent.setOrderID(mData.get(position).getOrder_id());
                                EventBus.getDefault().postSticky(courseDetailsActEvent);
                                startActivity(new Intent(MySystemMessagesActivity.this, CourseDetailsAct.class));
                            }else if(mData.get(position).getOrder_status() == 666){
                                Intent intent = new Intent(MySystemMessagesActivity.this, CourseDetailsActivity.class);
                                intent.putExtra("id", mData.get(position).getOrder_id());
                                intent.putExtra("type", 2);
                                startActivity(intent);
                            }else if(mData.get(position).getOrder_status() == -404){
                                Intent intent = new Intent(MySystemMessagesActivity.this, CourseDetailsActivity.class);
                                intent.putExtra("id", mData.get(position).getOrder_id());
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            }
                        } else {
                            ToastUtil.showShort(MySystemMessagesActivity.this, baseBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        ToastUtil.showShort(MySystemMessagesActivity.this, "打开失败");
                    }
                }));
    }

    private void getData() {


        // Requests page `page` with a page size of "10". id and token come from SPUtils and
        // default to an empty string when absent.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", SPUtils.get(this, "id", "").toString());
        map.put("token", SPUtils.get(this, "token", "").toString());
        map.put("p", String.valueOf(page));
        map.put("pageNum", "10");

        disposables.add(RetrofitClient.getInstance().getApiService().getSystemMessage(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<List<SystemMessagesBean>>>() {
                    @Override
                    public void accept(@NonNull BaseBean<List<SystemMessagesBean>> listBaseBean) throws Exception {
                        dismissProgressDialog();
                        // The same callback serves both refresh and load-more, and it does not
                        // know which one started it, so it ends both indicators.
                        rcView.refreshComplete();
                        rcView.loadMoreComplete();
                        if (listBaseBean.getState() == 1) {
                            // Appends rather than replaces. For example, page 1 with ten rows and
                            // then page 2 with ten rows gives 20 rows.
                            mData.addAll(listBaseBean.getData());

                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showShort(MySystemMessagesActivity.this, listBaseBean.getMsg());
                        }
                        // The empty-list hint shows whenever no rows remain after an answer,
                        // including a failed state on page 1. It is not updated on a network
                        // error.
                        findViewById(R.id.tvNoDataHint).setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        // A failed load-more is undone so the next one asks for the same page. For
                        // example, a failure on page 3 sets page back to 2, and the next load-more
                        // requests 3 again. Page 1 is never lowered.
                        if (page != 1) {
                            page--;
                        }
                        rcView.refreshComplete();
                        rcView.loadMoreComplete();
                    }
                }));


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

    private void setDel() {
        // The first tap enters selection mode and relabels the text as delete.
        if (!isDel) {
            isDel = true;
            mAdapter.notifyDataSetChanged();
            tvTitle2.setText("删除");
        } else {
            // With ids selected, the second tap asks for confirmation, and isDel stays true until
            // deletion succeeds.
            if (delPositions.size() > 0) {
                // The dialog does not delete anything by itself. del() runs only when a DialogConfirmEvent
                // is received.
                CustomDialog dialog = new CustomDialog(this, R.style.mystyle, R.layout.customdialog,
                        "温馨提示", "确认删除");
                dialog.show();

            } else {
                // With nothing selected, the second tap just leaves selection mode and restores
                // the label.
                isDel = false;
                delPositions.clear();
                tvTitle2.setText("编辑");
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DialogConfirmEvent event) {

        // Every DialogConfirmEvent deletes whatever is currently in delPositions.
        del();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once unregistered, EventBus no longer holds this finished screen or delivers dialog
        // events to it.
        EventBus.getDefault().unregister(this);
        disposables.dispose();
    }

    private void del() {
        showProgressDialog("正在删除消息");
        // Joins the ids with commas in selection order, so ["5","9","12"] becomes "5,9,12". setDel
        // shows the dialog only when at least one id is selected.
        String msgId = "";
        for (int i = 0; i < delPositions.size(); i++) {
            if (i == 0) {
                msgId = delPositions.get(i);
            } else {
                msgId = msgId + "," + delPositions.get(i);
            }
        }


        HashMap<String, String> map = new HashMap<>();
        map.put("id", SPUtils.get(this, "id", "").toString());
        map.put("token", SPUtils.get(this, "token", "").toString());
        map.put("msg_id", msgId);

        disposables.add(RetrofitClient.getInstance().getApiService().setDelSystemMessage(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        dismissProgressDialog();
                        // The server's message is shown whether or not it succeeds. Only state 1
                        // removes rows; otherwise the selection and selection mode stay, so the
                        // user can confirm again.
                        ToastUtil.showShort(MySystemMessagesActivity.this, baseBean.getMsg());
                        if (baseBean.getState() == 1) {
                            setDelList();

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        ToastUtil.showShort(MySystemMessagesActivity.this, "删除失败");
                    }
                }));
    }

    /**
     * Removes each row whose id is in delPositions, then leaves selection mode.
     */
    private void setDelList() {
        // iterate backwards so removals do not shift unvisited entries
        for (int i = mData.size() - 1; i >= 0; i--) {
            // Each row is checked against every selected id. The break stops checking after a
            // removal, because index i then holds a different row or is past the end.
            for (int k = 0; k < delPositions.size(); k++) {
                if (mData.get(i).getId().equals(delPositions.get(k))) {
                    mData.remove(i);
                    break;
                }
            }


        }

        // Same reset as the no-selection branch of setDel: leaves selection mode, clears the ids
        // and restores the label.
        isDel = false;
        delPositions.clear();
        tvTitle2.setText("编辑");
        mAdapter.notifyDataSetChanged();
    }
}
