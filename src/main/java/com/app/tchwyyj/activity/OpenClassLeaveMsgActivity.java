/*
 * Screen for posting a message on an open class and for listing earlier messages. It reads orderID
 * and ocsID from a sticky LeaveMsgEvent that must be posted before launch; if the event is absent,
 * the screen shows a toast and finishes. OpenClassLeaveMsgPres pulls its inputs through the
 * getters for message, address and coordinates. It pushes results back through setLeaveMsgRecord,
 * noData, leaveMsgSucess and the progress calls. The study address returns from StudyAddrActivity
 * as a StuAddrCallBack event, so the activity is registered with EventBus from onCreate until
 * onDestroy.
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
import com.app.tchwyyj.activity.view.IOpenLeaveMsgView;
import com.app.tchwyyj.adapter.LeaveMsgRecordAdapter;
import com.app.tchwyyj.bean.LeaveMsgRecordBean;
import com.app.tchwyyj.event.LeaveMsgEvent;
import com.app.tchwyyj.event.ShowAddrDetailsEvent;
import com.app.tchwyyj.event.StuAddrCallBack;
import com.app.tchwyyj.presenter.OpenClassLeaveMsgPres;
import com.app.tchwyyj.utils.KeyBoardUtils;
import com.app.tchwyyj.utils.ToastUtil;
import com.app.tchwyyj.view.UniversalItemDecoration;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发公开课留言页面
 */

public class OpenClassLeaveMsgActivity extends BaseActivity implements IOpenLeaveMsgView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edtLeaveMsg)
    EditText edtLeaveMsg;
    @BindView(R.id.tvStuAddr)
    TextView tvStuAddr;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Created only when the sticky event was found; the send button and leaveMsgSucess both use
     * it.
     */
    private OpenClassLeaveMsgPres pres;
    /**
     * The last picked place. It is null until a pick arrives and again after a successful post,
     * and while null getLongitude and getLatitude return null.
     */
    private StuAddrCallBack callBack;
    private LeaveMsgEvent leaveMsgEvent;
    /**
     * Stays "" until init copies the ids from the sticky event.
     */
    private String orderID = "";
    private String ocsID = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_leavemsg);
        ButterKnife.bind(this);
        init();
        // Registration happens even when init has already called finish; onDestroy still
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    private void init() {
        ((TextView) findViewById(R.id.tvNoDataHint)).setText("暂无留言信息~");
        tvTitle.setText("留言");
        leaveMsgEvent = EventBus.getDefault().getStickyEvent(LeaveMsgEvent.class);
        if (leaveMsgEvent == null) {
            showText("请传入 LeaveMsgEvent");
            finish();
        } else {
            this.orderID = leaveMsgEvent.getOrderID();
            this.ocsID = leaveMsgEvent.getOcsID();
            // Removing the sticky event stops a later launch from reusing these ids.
            EventBus.getDefault().removeStickyEvent(LeaveMsgEvent.class);
            recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerview.addItemDecoration(new UniversalItemDecoration() {
                @Override
                public Decoration getItemOffsets(int position) {
                    ColorDecoration decoration = new ColorDecoration();
                    // Adds a bottom offset of 1 under every message, drawn in the list-line
                    // colour.
                    decoration.bottom = 1;
                    decoration.decorationColor = getResources().getColor(R.color.color_list_line);
                    return decoration;
                }
            });
            pres = new OpenClassLeaveMsgPres(this, this);
            // Loads the existing messages as soon as the screen opens.
            pres.getRecord();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStuAddrCallBack(StuAddrCallBack callBack) {
        this.callBack = callBack;
        tvStuAddr.setText(callBack.getAddr());
    }

    @OnClick({R.id.iv_back, R.id.btnLeaveMsg, R.id.tvStuAddr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvStuAddr:
                startActivity(new Intent(mContext, StudyAddrActivity.class));
                break;
            case R.id.btnLeaveMsg:
                // Closes the keyboard before the presenter reads the inputs through the getters.
                KeyBoardUtils.closeKeyboard(edtLeaveMsg, this);
                pres.leaveMsg();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public String getOrderID() {
        return orderID;
    }

    @Override
    public String getOcsID() {
        return ocsID;
    }

    @Override
    public String getLeaveMsg() {
        // Trimmed, so input made only of whitespace reads as an empty string.
        return edtLeaveMsg.getText().toString().trim();
    }

    @Override
    public String getLeaveAddr() {
        return tvStuAddr.getText().toString().trim();
    }

    @Override
    public String getLongitude() {
        // The coordinates come from the picked event, not from the address text, and are returned
        // as decimal strings; for example, 116.4 becomes "116.4".
        return callBack == null ? null : String.valueOf(callBack.getLatLng().longitude);
    }

    @Override
    public String getLatitude() {
        return callBack == null ? null : String.valueOf(callBack.getLatLng().latitude);
    }

    @Override
    public void setLeaveMsgRecord(List<LeaveMsgRecordBean> listData) {
        // A null list leaves the current display unchanged, while a non-null list replaces the
        // adapter and hides the empty hint.
        if (listData != null) {
            LeaveMsgRecordAdapter adapter = new LeaveMsgRecordAdapter(listData);
            adapter.setonAddrClickListener(new LeaveMsgRecordAdapter.OnAddrClickListener() {
                @Override
                public void addrClicked(LeaveMsgRecordBean bean) {
                    // Parses the record's coordinate strings; parseDouble throws on null or
                    // non-numeric values. The event is posted sticky so ShowAddrDetailsActivity
                    // can read it after it starts.
                    EventBus.getDefault().postSticky(new ShowAddrDetailsEvent(new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude())), bean.getAddress()));
                    startActivity(new Intent(mContext, ShowAddrDetailsActivity.class));
                }
            });
            recyclerview.setAdapter(adapter);
            recyclerview.setVisibility(View.VISIBLE);
            findViewById(R.id.tvNoDataHint).setVisibility(View.GONE);
            // Scrolls to the last record; for example, with 5 records it goes to position 4.
            recyclerview.scrollToPosition(listData.size() - 1);
        }
    }

    @Override
    public void showText(String text) {
        ToastUtil.showShort(mContext, text);
    }

    @Override
    public void leaveMsgSucess() {
        // Clears the inputs and the picked place and reloads the records so the new message shows
        // up.
        edtLeaveMsg.setText("");
        tvStuAddr.setText("");
        // Without a new pick, the next post sends null coordinates.
        callBack = null;
        pres.getRecord();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showProgress() {
        showProgressDialog("加载中...");
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void noData() {
        // Swaps the list for the hint; setLeaveMsgRecord does the reverse.
        recyclerview.setVisibility(View.GONE);
        findViewById(R.id.tvNoDataHint).setVisibility(View.VISIBLE);
    }
}
