/*
 * Starts two independent requests in onCreate, both built from tokenMap: one for the teacher's
 * invitation code and one for the list of invited teachers. Only the code request drives the
 * progress dialog. The list reply is appended to mData, which the adapter shares, and is then
 * redrawn.
 */
package com.app.tchwyyj.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.adapter.InvitationAdapter;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.InvitationBean;
import com.app.tchwyyj.bean.InvitedToRecordBean;
import com.app.tchwyyj.utils.ExceptionMsgUtil;
import com.app.tchwyyj.utils.SPUtils;
import com.app.tchwyyj.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 邀请老师: the teacher's invitation code and the teachers who registered with it.
 */
public class InvitationActivity extends BaseActivity {
    @BindView(R.id.tv_invitationCode)
    TextView tvInvitationCode;
    @BindView(R.id.rc_view)
    RecyclerView rcView;

    private InvitationAdapter mAdapter;
    /**
     * The adapter draws this same list. It is filled only once per screen, by getInvitationList.
     */
    private List<InvitedToRecordBean> mData = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        ButterKnife.bind(this);
        mAdapter = new InvitationAdapter(this, mData);
        rcView.setLayoutManager(new LinearLayoutManager(this));
        rcView.setAdapter(mAdapter);
        // Both requests run at the same time and their replies can arrive in either order. The
        // dialog follows only the code request, so it may close while the list is still loading.
        getInvitationCode();
        getInvitationList();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }

    /**
     * A new map on each call, holding the saved id and token, or empty strings if none are saved.
     */
    private HashMap<String, String> tokenMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", SPUtils.get(this, "id", "").toString());
        map.put("token", SPUtils.get(this, "token", "").toString());
        return map;
    }

    private void getInvitationCode() {
        showProgressDialog("加载中...");
        RetrofitClient.getInstance().getApiService().getInvitationCode(tokenMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<InvitationBean>>() {
                    @Override
                    public void accept(@NonNull BaseBean<InvitationBean> bean) throws Exception {
                        dismissProgressDialog();
                        if (bean.getState() == 1) {
                            // Shown exactly as the server sent it, with no formatting.
                            tvInvitationCode.setText(bean.getData().getInvitation_code());
                        } else {
                            ToastUtil.showShort(mContext, bean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        ExceptionMsgUtil.hintMsg(mContext, throwable);
                    }
                });
    }

    private void getInvitationList() {
        RetrofitClient.getInstance().getApiService().getInvitationList(tokenMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<List<InvitedToRecordBean>>>() {
                    @Override
                    public void accept(@NonNull BaseBean<List<InvitedToRecordBean>> bean) throws Exception {
                        if (bean.getState() == 1) {
                            // Appended rather than replaced. Because this runs once per screen,
                            // the list starts empty.
                            mData.addAll(bean.getData());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // A non-1 state leaves the list empty and shows the server message.
                            ToastUtil.showShort(mContext, bean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // There is no dialog to dismiss here, since only the code request shows
                        // one.
                        ExceptionMsgUtil.hintMsg(mContext, throwable);
                    }
                });
    }
}
