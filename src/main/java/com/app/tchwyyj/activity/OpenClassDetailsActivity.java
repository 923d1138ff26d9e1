/*
 * Shows one open class's details, chosen by a sticky OpenClassDetailsEvent that gives the order id
 * and an initial status code, and lets the user act on it through a presenter. init paints a first
 * state from that code and asks the presenter for the order; setPageData then fills the views,
 * repaints the state from the server status and geocodes the address. Button clicks are routed by
 * the label each button shows, so setPageState decides which presenter call a click makes. Success
 * callbacks post RefreshMyOpenClassPageEvent and either repaint or close. A millisecond timer
 * shows elapsed training time and is disposed on finishing or on destroy.
 */
package com.app.tchwyyj.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.view.IOpenClassDetailsView;
import com.app.tchwyyj.adapter.EvaAdapter;
import com.app.tchwyyj.adapter.StuAdapter;
import com.app.tchwyyj.bean.OpenClassDetailsBean;
import com.app.tchwyyj.event.OpenClassDetailsEvent;
import com.app.tchwyyj.event.PublishClassEvent;
import com.app.tchwyyj.event.RefreshMyOpenClassPageEvent;
import com.app.tchwyyj.event.ShowAddrDetailsEvent;
import com.app.tchwyyj.presenter.OpenClassDetailsPres;
import com.app.tchwyyj.presenter.pres.IOpenClassDetailspres;
import com.app.tchwyyj.utils.L;
import com.app.tchwyyj.utils.SPUtils;
import com.app.tchwyyj.utils.StrUtil;
import com.app.tchwyyj.utils.ToastUtil;
import com.app.tchwyyj.view.FullyLinearLayoutManager;
import com.app.tchwyyj.view.HintDialog;
import com.app.tchwyyj.view.UniversalItemDecoration;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Description 公开课详情
 */

public class OpenClassDetailsActivity extends BaseActivity implements IOpenClassDetailsView {
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_openClassTime)
    TextView tvOpenClassTime;
    @BindView(R.id.tv_openClassAddr)
    TextView tvOpenClassAddr;
    @BindView(R.id.tv_openClassTask)
    TextView tvOpenClassTask;
    @BindView(R.id.tv_openClassCourse)
    TextView tvOpenClassCourse;
    @BindView(R.id.tv_openClassPeopleNum)
    TextView tvOpenClassPeopleNum;
    @BindView(R.id.tv_openClassCost)
    TextView tvOpenClassCost;
    @BindView(R.id.iv_mark)
    ImageView ivMark;
    @BindView(R.id.tv_course_state)
    TextView tvCourseState;
    @BindView(R.id.tv_stateBtn)
    TextView tvStateBtn;
    @BindView(R.id.tv_drill_time)
    TextView tvDrillTime;
    @BindView(R.id.lineBootom)
    View lineBootom;
    @BindView(R.id.rclView_stu)
    RecyclerView rclViewStu;
    @BindView(R.id.tv_partake_num)
    TextView tvPartakeNum;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.lin_end)
    LinearLayout linEnd;
    @BindView(R.id.lin_cancel)
    LinearLayout linCancel;
    @BindView(R.id.lin_bottom_btnLayout)
    LinearLayout linBottomBtnLayout;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_noStu)
    TextView tvNoStu;
    @BindView(R.id.rclView_eva)
    RecyclerView rclViewEva;
    @BindView(R.id.tv_noEva)
    TextView tvNoEva;
    @BindView(R.id.lin_evaLayout)
    LinearLayout linEvaLayout;
    @BindView(R.id.lin_addrPoint)
    LinearLayout linAddrPoint;
    private IOpenClassDetailspres mPresenter;
    private StuAdapter stuAdapter;
    /**
     * Read once in init with getStickyEvent and used for the order id in every presenter call, so
     * it must have been posted before this screen opens.
     */
    private OpenClassDetailsEvent detailsEvent;
    /**
     * Set in setPageData before setPageState runs, so the "200" and "666" cases can read the
     * enroll count and trained time; it stays null during the first setPageState call from init.
     */
    private OpenClassDetailsBean mDatas;
    /**
     * Holds the same object as mDatas; startTimeCount reads only this one and does nothing while
     * it is null.
     */
    private OpenClassDetailsBean openClassDetailsBean;//详情数据
    private EvaAdapter evaAdapter;
    private HintDialog cancelHintDialog;
    /**
     * Kept so that endOpenClassSucess and onDestroy can stop the ticking timer; null means no
     * timer is known to be running.
     */
    private Disposable timeSubscribe;
    /**
     * One geocoder for the whole screen: its listener is set in init, it is used in setPageData
     * and destroyed in onDestroy.
     */
    GeoCoder geoCoder = GeoCoder.newInstance();
    /**
     * Carries the address and, once geocoding succeeds, its coordinates; posted sticky when the
     * address row is tapped.
     */
    ShowAddrDetailsEvent event = new ShowAddrDetailsEvent();
    /**
     * Filled field by field in setPageData and in the geocode callback, and handed to
     * PublishOpenClassActivity when the end button reads "重新发布".
     */
    PublishClassEvent publishClassEvent = new PublishClassEvent();//公开课 数据 跳转发布页面

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_openclass_details);
        ButterKnife.bind(this);
        // Views must be bound before init, which writes to them straight away.
        init();
    }

    /**
     * The geocode listener is set before any data arrives, because setPageData starts geocoding
     * and its result must find a listener. The sticky event is read before setPageState and
     * orderDetails, which both dereference it.
     */
    private void init() {
        //地址回调接口
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // Geocoding is asynchronous, and coordinates are stored only in this callback.
                // Until it fires, the address event and publishClassEvent carry no location. An
                // address that cannot be resolved gives no location, and they keep none.
                if (geoCodeResult.getLocation() == null) return;
                event.setLatLng(geoCodeResult.getLocation());
                //跳转公开课编辑页使用
                publishClassEvent.setLatitude(String.valueOf(geoCodeResult.getLocation().latitude));
                publishClassEvent.setLongitude(String.valueOf(geoCodeResult.getLocation().longitude));
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

            }
        });
        // Null if no such sticky event was posted; the lines below use it without a check.
        detailsEvent = EventBus.getDefault().getStickyEvent(OpenClassDetailsEvent.class);
        tvTitle.setText("公开课详情");
        mPresenter = new OpenClassDetailsPres(this, this);
        cancelHintDialog = new HintDialog(this);
        cancelHintDialog.setTextColorContent(Color.parseColor("#323232"));
        cancelHintDialog.setContentGravity(Gravity.LEFT);
        // A default text that setPageData later replaces with the cancel rules from the server.
        cancelHintDialog.setContent(getString(R.string.openclass_cancel));
        cancelHintDialog.setOnClickListener(new HintDialog.OnClickListener() {
            @Override
            public void onCancelClick(HintDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirmClick(HintDialog dialog) {
                dialog.dismiss();
                // The user id and token come from shared preferences, with an empty string when
                // none is stored.
                mPresenter.cancelOrder(SPUtils.get(mContext, "id", "").toString(),
                        SPUtils.get(mContext, "token", "").toString(),
                        detailsEvent.getOrderId());
            }
        });
        rclViewStu.setLayoutManager(new LinearLayoutManager(this));
        rclViewStu.setNestedScrollingEnabled(false);
        // The first row gets a zero top offset and each later row a 1-pixel #eeeeee gap, so lines
        // appear only between students, never above the first.
        rclViewStu.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                if (position == 0) {
                    decoration.top = 0;
                } else {
                    decoration.top = 1;
                }
                decoration.decorationColor = Color.parseColor("#eeeeee");
                return decoration;
            }
        });
        stuAdapter = new StuAdapter();
        rclViewStu.setAdapter(stuAdapter);
        // Paired with nested scrolling turned off, so the list sizes to its content inside the
        // page's scroll.
        rclViewEva.setLayoutManager(new FullyLinearLayoutManager(this));
        rclViewEva.setNestedScrollingEnabled(false);
        evaAdapter = new EvaAdapter();
        rclViewEva.setAdapter(evaAdapter);
        // A first paint from the status in the sticky event; it is painted again from the server
        // status once setPageData runs.
        setPageState(detailsEvent.getType());  //设置页面状态
        // The result comes back asynchronously through setPageData.
        mPresenter.orderDetails(SPUtils.get(this, "id", "").toString(),
                SPUtils.get(this, "token", "").toString(),
                detailsEvent.getOrderId());
    }

    //设置页面状态
    public void setPageState(String type) {
        switch (type) {
            case "100"://报名中
                //状态
                tvCourseState.setText("报名中");
                //计时
                tvDrillTime.setText("00:00:00");
                //状态按钮
                tvStateBtn.setText("训练开始");

                break;
            // Hides the bottom buttons, so only the state button, now labeled "训练完成", stays
            // active.
            case "300"://已开始
                //状态
                tvCourseState.setText("已开始");
                //计时
                tvDrillTime.setText("01:10:06");
                //状态按钮
                tvStateBtn.setText("训练完成");
                //是否失效
                ivMark.setVisibility(View.INVISIBLE);
                //底部按钮
                linBottomBtnLayout.setVisibility(View.GONE);
                //分隔线
                lineBootom.setVisibility(View.GONE);

                //启动计时器
                try {
                    // Starts ticking only once detail data is present; from the init call
                    // openClassDetailsBean is still null and nothing starts, so the timer begins
                    // on the second call from setPageData.
                    startTimeCount();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            // Only this case relabels the cancel button "删除公开课", which makes a tap on it delete
            // rather than cancel.
            case "50":  //失效
                //状态
                tvCourseState.setText("已失效");
                //计时
                tvDrillTime.setText("00:00:00");
                //状态按钮
                tvStateBtn.setText("训练开始");
                //是否失效
                ivMark.setVisibility(View.INVISIBLE);
                //状态按钮
                tvStateBtn.setVisibility(View.INVISIBLE);
                tvCancel.setText("删除公开课");
                tvEnd.setText("结束报名");
                linEnd.setBackgroundResource(R.drawable.shape_btn_yellow);
                tvEnd.setTextColor(Color.parseColor("#ff9200"));
                linEnd.setEnabled(true);
                linEnd.setClickable(true);
                break;
            case "200"://未开始
                tvCourseState.setText("未开始");
                //计时
                tvDrillTime.setText("00:00:00");
                //状态按钮
                tvStateBtn.setText("训练开始");
                //判断可否重新发布  mDatas 由于页面加载异步获取  此处可能为空
                if (mDatas != null && mDatas.getEnroll_num().equals("0")) {
                    tvEnd.setText("重新发布");
                    linEnd.setBackgroundResource(R.drawable.shape_btn_yellow);
                    tvEnd.setTextColor(Color.parseColor("#ff9200"));
                    linEnd.setEnabled(true);
                    linEnd.setClickable(true);
                } else {
                    linEnd.setBackgroundResource(R.drawable.shape_btn_gray);
                    tvEnd.setTextColor(Color.parseColor("#cdcdcd"));
                    linEnd.setEnabled(false);
                    linEnd.setClickable(false);
                }
                break;
            // Shows the stored trained time instead of a live timer and reveals the comment list.
            case "666"://已结束
                linEvaLayout.setVisibility(View.VISIBLE);
                //状态
                tvCourseState.setText("已结束");
                //计时
                tvDrillTime.setText(mDatas == null ? "00:00:00" : mDatas.getTrained());
                //状态按钮
                tvStateBtn.setVisibility(View.GONE);
                //是否失效
                ivMark.setVisibility(View.INVISIBLE);
                //底部按钮
                linBottomBtnLayout.setVisibility(View.GONE);
                //分隔线
                lineBootom.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Branches are picked by the text a button shows, not by state fields, so any label set in
     * setPageState must match the strings compared here.
     */
    @OnClick({R.id.iv_back, R.id.lin_end, R.id.lin_cancel, R.id.lin_addrPoint,
            R.id.tv_stateBtn

    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lin_cancel:
                // Delete asks its own confirmation; any other label opens cancelHintDialog, whose
                // text holds the cancel rules.
                if (tvCancel.getText().equals("删除公开课")) {
                    new HintDialog(this).setContent("确定删除公开课")
                            .setCancelBtnText("取消")
                            .setConfirmBtnText("确定")
                            .setOnClickListener(new HintDialog.OnClickListener() {
                        @Override
                        public void onCancelClick(HintDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirmClick(HintDialog dialog) {
                            dialog.dismiss();
                            mPresenter.delOpenClass(SPUtils.get(mContext, "id", "").toString(),
                                    SPUtils.get(mContext, "token", "").toString(),
                                    detailsEvent.getOrderId());
                        }
                    }).show();
                } else {
                    cancelHintDialog.show();
                }
                break;
            case R.id.lin_end:
                // Republishing passes publishClassEvent, whose coordinates are present only if
                // geocoding has already returned.
                if (tvEnd.getText().equals("重新发布")) {
                    PublishOpenClassActivity.startActivity(mContext, true, publishClassEvent);
                } else {
                    mPresenter.endEnroll(SPUtils.get(this, "id", "").toString(),
                            SPUtils.get(this, "token", "").toString(),
                            detailsEvent.getOrderId());
                }

                break;
            case R.id.lin_addrPoint:
                //将数据传出去
                EventBus.getDefault().postSticky(event);
                startActivity(new Intent(mContext, ShowAddrDetailsActivity.class));
                break;
            case R.id.tv_stateBtn: //状态按钮
                // "训练开始" starts the class and "训练完成" ends it; any other label does nothing.
                if (tvStateBtn.getText().equals("训练开始")) {
                    mPresenter.startOpenClass(SPUtils.get(this, "id", "").toString(),
                            SPUtils.get(this, "token", "").toString(),
                            detailsEvent.getOrderId());
                } else if (tvStateBtn.getText().equals("训练完成")) {
                    mPresenter.endOpenClass(SPUtils.get(this, "id", "").toString(),
                            SPUtils.get(this, "token", "").toString(),
                            detailsEvent.getOrderId());
                }
                break;
        }
    }


    @Override
    public void showProgress() {
        showProgressDialog("请稍等...");
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void showText(String msg) {
        ToastUtil.showShort(this, msg);
    }

    /**
     * Stops the timer before closing so no tick writes to the view after finish; the list screen
     * is told to refresh through the posted event.
     */
    @Override
    public void endOpenClassSucess() {
        if (timeSubscribe != null) {
            timeSubscribe.dispose();
            timeSubscribe = null;
        }
        EventBus.getDefault().post(new RefreshMyOpenClassPageEvent());
        setPageState("666");
        finish();
    }

    /**
     * setPageState("300") relabels the button to "训练完成" and starts the timer from the trained time
     * in the loaded data.
     */
    @Override
    public void startOpenClassSucess() {
        EventBus.getDefault().post(new RefreshMyOpenClassPageEvent());
        setPageState("300");
    }

    //计时器
    public void startTimeCount() throws ParseException {
        if (openClassDetailsBean != null) {
            // Parsing and formatting use the same pattern and default time zone, so the count
            // round-trips: "01:10:06" parses to some millisecond value, and formatting that value
            // gives "01:10:06" again.
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
            long start = simpleDateFormat.parse(openClassDetailsBean.getTrained()).getTime();
            // This emits start, start+1, and so on, once per millisecond. Formatting each value as
            // HH:mm:ss moves the display forward one second per 1000 ticks. For example,
            // "01:10:06" shows "01:10:07" one second later. Integer.MAX_VALUE ticks last
            // about 24.8 days.
            timeSubscribe = Observable.intervalRange(start, Integer.MAX_VALUE, 0, 1, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@NonNull Long aLong) throws Exception {
                            // Runs on the main thread because of observeOn, so the TextView can be
                            // written directly.
                            tvDrillTime.setText(simpleDateFormat.format(new Date(aLong)));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // An error ends the sequence, so the display stops updating.
                            L.e("计时器 " + throwable.getMessage());

                        }
                    });
        }
    }

    /**
     * Cancel and delete both end here: refresh the list screen, then close.
     */
    @Override
    public void cancelOpenClassSucess() {
        EventBus.getDefault().post(new RefreshMyOpenClassPageEvent());
        finish();
    }

    /**
     * Repaints as "未开始", where the end button is enabled only if the enroll count is "0".
     */
    @Override
    public void endEnrollSucess() {
        EventBus.getDefault().post(new RefreshMyOpenClassPageEvent());
        setPageState("200");
    }

    /**
     * Called when the order loads. The data fields are stored before setPageState runs so the
     * state cases and the timer see this data. Each value is shown in a view and also copied into
     * publishClassEvent for republishing.
     */
    @Override
    public void setPageData(OpenClassDetailsBean data) {
        mDatas = data;
        //拼装数据  传递数据
        event.setAddr(data.getAddress());
        // Asynchronous; coordinates arrive later in the listener set in init.
        geoCoder.geocode(new GeoCodeOption()
                .city(data.getCity())
                .address(data.getAddress()));
        //跳转发布页面使用
        publishClassEvent.setDistrict(data.getDistrict());
        publishClassEvent.setCity(data.getCity());
        publishClassEvent.setProvince(data.getProvince());
        //计时器使用
        openClassDetailsBean = data;
        publishClassEvent.setPublicId(data.getId());
        publishClassEvent.setCourse_id(data.getCourse_id());
        //赋值
        cancelHintDialog.setContent(StrUtil.trimAllSpace(data.getCancel_rules_str().trim()));
        //公开课时间
        tvOpenClassTime.setText("公开课时间:  " + data.getMonth_day() + "  " + data.getStart_hour_minute() + "-" + data.getEnd_hour_minute());
        //跳转发布页
        publishClassEvent.setCourseTime(data.getMonth_day() + "  " + data.getStart_hour_minute() + "-" + data.getEnd_hour_minute());
        //公开课地址
        tvOpenClassAddr.setText("公开课地点:  " + data.getAddress());
        //跳转发布页
        publishClassEvent.setAddress(data.getAddress());
        //公开课任务
        tvOpenClassTask.setText("公开课任务:  " + data.getTask_name());
        //跳转发布页
        publishClassEvent.setTask_name(data.getTask_name());
        //公开课课程
        tvOpenClassCourse.setText("公开课课程:  " + data.getCourse_name());
        //跳转发布页
        publishClassEvent.setCourse_name(data.getCourse_name());
        //公开课人数
        tvOpenClassPeopleNum.setText("公开课人数:  " + data.getPartake_num() + "人");
        //跳转发布页
        publishClassEvent.setPartake_num(data.getPartake_num());
        //公开课费用
        tvOpenClassCost.setText("公开课费用:  " + data.getPrice() + "元");
        //跳转发布页
        publishClassEvent.setPrice(data.getPrice());
        //页面状态
        setPageState(data.getStatus());
        //已报名学生
        tvPartakeNum.setText("已报名" + data.getEnroll_num() + "人，总费用为");
        //发布页使用
        publishClassEvent.setEnrollNum(data.getEnroll_num());
        //价格
        tvPrice.setText(data.getAll_price());
        // A null or empty list shows the "no students" text instead of the list.
        if (data.getStu_lists() != null && data.getStu_lists().size() > 0) {
            rclViewStu.setVisibility(View.VISIBLE);
            tvNoStu.setVisibility(View.GONE);
            stuAdapter.setOnItemClickListener(new StuAdapter.OnItemClickListener() {
                @Override
                public void evaClick(int position, OpenClassDetailsBean.StuListsBean bean) {
                    // Opens evaluation for students whose status is not "2", passing the class id
                    // and the student id.
                    if (!bean.getStatus().equals("2"))
                        EvaActivity.startActivity(mContext,
                                data.getId(),
                                bean.getStudent_id());
                }
            });

            // Adds to whatever the adapter already holds.
            stuAdapter.addDataList(data.getStu_lists());
            stuAdapter.notifyDataSetChanged();
        } else {
            rclViewStu.setVisibility(View.GONE);
            tvNoStu.setVisibility(View.VISIBLE);
        }
        // Same pattern for comments: a null or empty list shows the "no comments" text.
        if (data.getComment() != null && data.getComment().size() > 0) {
            rclViewEva.setVisibility(View.VISIBLE);
            tvNoEva.setVisibility(View.GONE);
            evaAdapter.addDataList(data.getComment());
            evaAdapter.notifyDataSetChanged();
        } else {
            rclViewEva.setVisibility(View.GONE);
            tvNoEva.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops the timer and releases the geocoder before the activity goes away, so neither calls
     * back into it afterwards.
     */
    @Override
    protected void onDestroy() {
        if (timeSubscribe != null) {
            timeSubscribe.dispose();
            timeSubscribe = null;
        }
        geoCoder.destroy();
        super.onDestroy();
    }
}
