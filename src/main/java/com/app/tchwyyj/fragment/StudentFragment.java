/*
 * Shows the signed-in user's student list, ten per page, with pull-to-refresh, load more, and a
 * tap that opens student details. Each request sends the id and token saved in SPUtils. Replies
 * arrive on the main thread, are appended to mData, which the adapter shares, and stop both
 * spinners. Refresh clears the list and starts again at page 1; load more moves to the next page;
 * both wait one second before asking. An empty first page hides the list and shows a hint.
 * onDestroyView cancels pending requests and delayed reloads.
 */
package com.app.tchwyyj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.tchwyyj.R;
import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.activity.StudentDetailsActivity;
import com.app.tchwyyj.activity.view.IEmptyView;
import com.app.tchwyyj.adapter.StudentAdapter;
import com.app.tchwyyj.base.BaseRecyclerAdapter;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.StudentListBean;
import com.app.tchwyyj.event.StudentDetailsEvent;
import com.app.tchwyyj.utils.SPUtils;
import com.app.tchwyyj.utils.ToastUtil;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StudentFragment extends BaseFragment implements IEmptyView{
    @BindView(R.id.xrclView)
    XRecyclerView xrclView;
    Unbinder unbinder;
    /**
     * The adapter renders this same list, so every change must be followed by
     * notifyDataSetChanged.
     */
    private List<StudentListBean> mData = new ArrayList<>();
    private StudentAdapter mAdapter;
    /**
     * Page number sent as "p", starting at 1. The loading listener changes it, and a failed or
     * refused request rolls it back.
     */
    private int page = 1;

    private View contentView;
    // The pending request and delayed reload, ended with the view.
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.main_ft_student, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        init();
        return contentView;
    }

    private void init() {
        // The request can start before the adapter exists. Its reply is delivered through the main
        // thread, so it cannot run until init has returned.
        getStudentList();
        mAdapter = new StudentAdapter(getActivity(), mData);
        xrclView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrclView.setLayoutManager(layoutManager);
        xrclView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        xrclView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);

        addListener();
    }

    /*
     *获取学生列表
     */
    private void getStudentList() {
        HashMap<String, String> map = new HashMap<>();
        // If no id or token has been stored, empty strings are sent.
        map.put("id", SPUtils.get(getActivity(), "id", "").toString());
        map.put("token", SPUtils.get(getActivity(), "token", "").toString());
        map.put("p", String.valueOf(page));
        map.put("pageNum", "10");
        disposables.add(RetrofitClient.getInstance().getApiService().getStudentList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<List<StudentListBean>>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull BaseBean<List<StudentListBean>> listBaseBean) throws Exception {
                        xrclView.refreshComplete();
                        xrclView.loadMoreComplete();
                        // Only state 1 counts as success; any other state shows the server's
                        // message.
                        if (listBaseBean.getState() == 1) {
                            mData.addAll(listBaseBean.getData());
                            // mData holds every page loaded so far, so this toast appears only
                            // when nothing at all has loaded, not when a later page comes back
                            // empty.
                            if (mData.size() == 0) {
                                ToastUtil.showShort(getActivity(), "暂无数据");
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // As on failure: the next load asks for the refused page again.
                            if (page != 1)
                                page--;
                            ToastUtil.showShort(getActivity(), listBaseBean.getMsg());
                        }
                        if(mData.size() == 0){
                            xrclView.setVisibility(View.GONE);
                        }

                        // Example: a refresh that returns no rows leaves page 1 and mData empty,
                        // so the list is hidden and the hint is shown.
                        if (page == 1 && mData.isEmpty()) {
                            noData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        // Example: if loading page 3 fails, page goes back to 2, and the next load
                        // more asks for 3 again. Page 1 never drops below 1.
                        if (page != 1)
                            page--;
                        xrclView.refreshComplete();
                        xrclView.loadMoreComplete();
                    }
                }));
    }

    private void addListener() {
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                StudentDetailsEvent studentDetailsEvent = new StudentDetailsEvent();
                studentDetailsEvent.setStudent_id(mData.get(position).getId());
                studentDetailsEvent.setWhere(StudentDetailsEvent.Where.STULIST);
                // The sticky event keeps the student id and origin for StudentDetailsActivity. It
                // is posted before that activity starts, so the activity can pick it up when it
                // registers.
                EventBus.getDefault().postSticky(studentDetailsEvent);
                startActivity(new Intent(getActivity(), StudentDetailsActivity.class));
            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {

            }
        });

        xrclView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The delayed run goes through the fragment's own handler, so onDestroyView can
                // cancel it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing and redrawing before the request empties the list, so the
                        // reply's rows replace the old ones instead of being added to them.
                        mData.clear();
                        page = 1;
                        mAdapter.notifyDataSetChanged();
                        getStudentList();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page number goes up before the request; if the request fails or is
                        // refused, the callbacks roll it back.
                        page++;
                        mAdapter.notifyDataSetChanged();
                        getStudentList();
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the request and the delayed runs stops callbacks from touching xrclView after
        // unbind sets it to null.
        disposables.clear();
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    @Override
    public void noData() {
        xrclView.setVisibility(View.GONE);
        contentView.findViewById(R.id.tvNoDataHint).setVisibility(View.VISIBLE);
    }
}
