/*
 * Shows the message history for one order and lets the user post a new message, optionally tagged
 * with a place. The order comes from a sticky LeaveMsgEvent that must be posted before this screen
 * opens; without it the screen shows a toast and closes. The place arrives as a StuAddrCallBack
 * over EventBus after StudyAddrActivity is opened from the address field, and it is held until a
 * send succeeds. LeaveMsgPres pulls the order ID, text, address and coordinates through the
 * ILeaveMsgView getters and pushes results back through setLeaveMsgRecord, noData and
 * leaveMsgSucess.
 */
package com.app.tchwyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.view.ILeaveMsgView;
import com.app.tchwyyj.adapter.LeaveMsgRecordAdapter;
import com.app.tchwyyj.bean.LeaveMsgRecordBean;
import com.app.tchwyyj.event.LeaveMsgEvent;
import com.app.tchwyyj.event.ShowAddrDetailsEvent;
import com.app.tchwyyj.event.StuAddrCallBack;
import com.app.tchwyyj.presenter.LeaveMsgPres;
import com.app.tchwyyj.utils.KeyBoardUtils;
import com.app.tchwyyj.utils.ToastUtil;
import com.app.tchwyyj.view.UniversalItemDecoration;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeaveMsgActivity extends BaseActivity implements ILeaveMsgView{

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.edtLeaveMsg)
    EditText edtLeaveMsg;
    @BindView(R.id.tvStuAddr)
    TextView tvStuAddr;
    /**
     * Latest place picked in StudyAddrActivity. It is null until one arrives and again after a
     * successful send, and while it is null the coordinate getters return null.
     */
    private StuAddrCallBack callBack;

    private LeaveMsgPres pres;
    /**
     * Sticky event read in init. It supplies the order ID that getOrderID returns to the
     * presenter.
     */
    private LeaveMsgEvent leaveMsgEvent;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_leavemsg);
        // Must follow setContentView, because the bound views only exist once the layout is
        // inflated.
        ButterKnife.bind(this);
        init();
        // Registering lets address callbacks reach onStuAddrCallBack. The matching unregister is
        // in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void init() {
        ((TextView)findViewById(R.id.tvNoDataHint)).setText("暂无留言记录~");
        // getStickyEvent reads the sticky event without removing it, so it is still there if this
        // screen is opened again.
        leaveMsgEvent=EventBus.getDefault().getStickyEvent(LeaveMsgEvent.class);
        if (leaveMsgEvent==null){
            showText("请传入 LeaveMsgEvent");
            finish();
        }else {
            tvTitle.setText("留言");
            recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
            // Gives every row a bottom offset of 1 filled with the list line color, which acts as
            // a divider between records.
            recyclerview.addItemDecoration(new UniversalItemDecoration() {
                @Override
                public Decoration getItemOffsets(int position) {
                    ColorDecoration decoration = new ColorDecoration();
                    decoration.bottom = 1;
                    decoration.decorationColor = getResources().getColor(R.color.color_list_line);
                    return decoration;
                }
            });
            pres = new LeaveMsgPres(this, this);
            // First load of the records. leaveMsgSucess repeats this call after each successful
            // post.
            pres.getRecord();
        }
    }

    /**
     * Delivered on the main thread because the handler writes to a TextView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStuAddrCallBack(StuAddrCallBack callBack) {
        this.callBack = callBack;
        tvStuAddr.setText(callBack.getAddr());
    }

    @OnClick({R.id.tvStuAddr, R.id.btnLeaveMsg,R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tvStuAddr:
                // The chosen place comes back later as a StuAddrCallBack event handled by
                // onStuAddrCallBack.
                startActivity(new Intent(mContext, StudyAddrActivity.class));
                break;
            case R.id.btnLeaveMsg:
                // Hides the soft keyboard before the presenter sends the message.
                KeyBoardUtils.closeKeyboard(this);
                pres.leaveMsg();
                break;
        }
    }

    @Override
    public String getOrderID() {
        return leaveMsgEvent.getOrderID();
    }

    @Override
    public String getLeaveMsg() {
        return edtLeaveMsg.getText().toString().trim();
    }

    @Override
    public String getLeaveAddr() {
        // Reads the displayed address text, so it is empty until a place has been picked.
        return tvStuAddr.getText().toString().trim();
    }

    @Override
    public String getLongitude() {
        // Converts the picked longitude to a string, for example 116.4 becomes "116.4". With no
        // pick it returns null rather than an empty string.
        return callBack == null ? null : String.valueOf(callBack.getLatLng().longitude);
    }

    @Override
    public String getLatitude() {
        return callBack == null ? null : String.valueOf(callBack.getLatLng().latitude);
    }

    @Override
    public void setLeaveMsgRecord(List<LeaveMsgRecordBean> listData) {
        // A null list leaves the screen as it is.
        if (listData!=null){
            findViewById(R.id.tvNoDataHint).setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
            // A new adapter is built on every load instead of updating the previous one.
            LeaveMsgRecordAdapter adapter = new LeaveMsgRecordAdapter(listData);
            adapter.setonAddrClickListener(new LeaveMsgRecordAdapter.OnAddrClickListener() {
                @Override
                public void addrClicked(LeaveMsgRecordBean bean) {
                    // The record's latitude and longitude strings are parsed into a LatLng and
                    // posted sticky together with the address before the activity starts, so
                    // ShowAddrDetailsActivity can read them once it opens.
                    EventBus.getDefault().postSticky(
                            new ShowAddrDetailsEvent(new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude())), bean.getAddress()));
                    startActivity(new Intent(mContext, ShowAddrDetailsActivity.class));
                }
            });
            recyclerview.setAdapter(adapter);
            // Jumps to the last record so the newest message is visible, for example index 4 when
            // there are five records.
            recyclerview.scrollToPosition(listData.size()-1);
        }
    }

    @Override
    public void noData() {
        // Swaps the list for the empty-state hint whose text was set in init.
        recyclerview.setVisibility(View.GONE);
        findViewById(R.id.tvNoDataHint).setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress() {
        showProgressDialog("加载中。。。");
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void showText(String text) {
        ToastUtil.showShort(mContext, text);
    }

    @Override
    public void leaveMsgSucess() {
        // Clears both inputs and the picked place, then reloads the records so the new message
        // appears.
        edtLeaveMsg.setText("");
        tvStuAddr.setText("");
        callBack = null;
        pres.getRecord();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so this destroyed instance stops receiving
        // address events.
        EventBus.getDefault().unregister(this);
    }
}
