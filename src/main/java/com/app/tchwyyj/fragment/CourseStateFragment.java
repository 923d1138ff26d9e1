/*
 * Shows one course order from the teacher's side and drives its actions (start, end, cancel,
 * comment) through CourseStatePres, which gets this fragment as its ICourseStateView. The order id
 * comes from a sticky CourseDetailsActEvent, or from saved state after the process was recreated.
 * init builds the cancel dialog and then asks the presenter for details, which setOrderData lays
 * out by the status codes "100", "200", "300" and "666". Each success callback re-requests the
 * details and posts RefreshOrderListEvent. For a started class, an Rx ticker updates the elapsed
 * training time and is disposed before each re-fetch after start or end, and in onDestroy.
 */
package com.app.tchwyyj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.CourseCancelSuccessActivity;
import com.app.tchwyyj.activity.LeaveMsgActivity;
import com.app.tchwyyj.activity.ShowAddrDetailsActivity;
import com.app.tchwyyj.activity.photoView.PhotoViewActivity;
import com.app.tchwyyj.bean.OrderDetailsBean;
import com.app.tchwyyj.event.CourseDetailsActEvent;
import com.app.tchwyyj.event.ImageViewEvent;
import com.app.tchwyyj.event.LeaveMsgEvent;
import com.app.tchwyyj.event.RefreshOrderListEvent;
import com.app.tchwyyj.event.ShowAddrDetailsEvent;
import com.app.tchwyyj.fragment.view.ICourseStateView;
import com.app.tchwyyj.presenter.CourseStatePres;
import com.app.tchwyyj.utils.AppUtils;
import com.app.tchwyyj.utils.KeyBoardUtils;
import com.app.tchwyyj.utils.L;
import com.app.tchwyyj.utils.ToastUtil;
import com.app.tchwyyj.view.HintDialog;
import com.app.tchwyyj.view.RoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.xlhratingbar_lib.XLHRatingBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class CourseStateFragment extends BaseFragment implements ICourseStateView {

    @BindView(R.id.btn_makeSure)
    Button btnMakeSure;
    @BindView(R.id.tvCourseState)
    TextView tvCourseState;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvAddr)
    TextView tvAddr;
    @BindView(R.id.tvClassify)
    TextView tvClassify;
    @BindView(R.id.rivHead)
    RoundImageView rivHead;
    @BindView(R.id.ivLevel)
    ImageView ivLevel;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvLevel)
    TextView tvLevel;
    @BindView(R.id.tvPayMoney)
    TextView tvPayMoney;
    @BindView(R.id.tvPayTime)
    TextView tvPayTime;
    @BindView(R.id.tvPayType)
    TextView tvPayType;
    @BindView(R.id.ivCall)
    ImageView ivCall;
    @BindView(R.id.ivMsg)
    ImageView ivMsg;
    @BindView(R.id.btnCancelOrder)
    Button btnCancelOrder;
    @BindView(R.id.ratingBar)
    XLHRatingBar rbEvaluate;
    @BindView(R.id.edtEvaluate)
    EditText edtEvaluate;
    @BindView(R.id.tvEvaluate)
    TextView tvEvaluate;
    @BindView(R.id.edtEvaluateLayout)
    LinearLayout edtEvaluateLayout;
    @BindView(R.id.evaluteLayout)
    LinearLayout evaluteLayout;
    @BindView(R.id.cancelLayout)
    LinearLayout cancelLayout;
    @BindView(R.id.tvHourUser)
    TextView tvHourUser;
    @BindView(R.id.tvPeopleUser)
    TextView tvPeopleUser;
    @BindView(R.id.courserUser_timesLayout)
    LinearLayout courserUserTimesLayout;
    @BindView(R.id.tvCourseStartTime)
    TextView tvCourseStartTime;
    @BindView(R.id.lin_ratingBarLayout)
    LinearLayout linRatingBarLayout;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    /**
     * Set in onCreateView and released in onDestroyView; the bound views must not be touched after
     * that.
     */
    Unbinder unbinder;
    private CourseStatePres pres;
    /**
     * Source of the order id and map point. getOrderID dereferences it, so it must be non-null
     * whenever the order id is needed.
     */
    private CourseDetailsActEvent courseDetailsActEvent;
    private HintDialog hintDialog;
    private View contentView;
    /**
     * Latest order details; null until setOrderData first runs. The start/end and call clicks read
     * it without a check, so they expect details to have loaded.
     */
    private OrderDetailsBean bean;
    /**
     * The running elapsed-time ticker, or null when none is active; cleared after each dispose so
     * the null checks stay meaningful.
     */
    private Disposable timeSubscribe;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = LayoutInflater.from(this.getActivity()).inflate(R.layout.ft_coursestate, container, false);
        // Binding must come before init, because init configures the bound views right away.
        unbinder = ButterKnife.bind(this, contentView);
        init(savedInstanceState);
        return contentView;
    }

    /**
     * Order matters here: resolve the order id, wire the touch and dialog listeners, hide the
     * fixed views, and only then create the presenter and request data.
     */
    private void init(Bundle savedInstanceState) {
        // Null if no sticky event was posted. It stays posted while this screen lives, so a view
        // made again (rotation, back stack) reads the same order; onDestroyView removes it once
        // the screen closes, which keeps a later screen from reading this order again. A screen
        // restored after the process was gone takes the order id it saved.
        courseDetailsActEvent = EventBus.getDefault().getStickyEvent(CourseDetailsActEvent.class);
        // Fallback only when no sticky event exists. The rebuilt event has no LatLng, so the
        // location click returns early in that case.
        if (courseDetailsActEvent == null && savedInstanceState != null) {
            courseDetailsActEvent = new CourseDetailsActEvent();
            courseDetailsActEvent.setOrderID(savedInstanceState.getString("orderID"));
        }
        // Scrolls to the bottom so the comment box is not hidden behind the keyboard. Returning
        // false lets the EditText still take focus and place the cursor.
        edtEvaluate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollview.fullScroll(ScrollView.FOCUS_DOWN);
                return false;
            }
        });

        hintDialog = new HintDialog(this.getActivity());
        hintDialog.setContent("你确认取消本次约课吗？");
        hintDialog.setOnClickListener(new HintDialog.OnClickListener() {
            @Override
            public void onCancelClick(HintDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirmClick(HintDialog dialog) {
                // The dialog is dismissed first and cancellation runs only on confirm; cancelling
                // just closes the dialog.
                dialog.dismiss();
                //取消课程接口
                pres.cancelOrder();
            }
        });
        // setOrderData never changes these two views' visibility, so they stay hidden.
        ivLevel.setVisibility(View.GONE);
        courserUserTimesLayout.setVisibility(View.GONE);
        // Created last so every view and the dialog exist before any response can arrive.
        pres = new CourseStatePres(getActivity(), this);
        pres.getOrderDetails();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets init rebuild the order id when no sticky event survives a process restart.
        outState.putString("orderID", getOrderID());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (getActivity().isFinishing()) EventBus.getDefault().removeStickyEvent(courseDetailsActEvent);
    }


    /**
     * One handler for five views, dispatched by view id.
     */
    @OnClick({R.id.btn_makeSure, R.id.btnCancelOrder, R.id.linLocation, R.id.ivCall, R.id.ivMsg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_makeSure:
                // Only "300" (started) ends the class; any other status, "200" included, calls
                // startClass.
                if (bean.getStatus().equals("300")) {//已开始
                    pres.endClass();
                } else {
                    pres.startClass();
                }
                break;
            case R.id.btnCancelOrder:
                // The same button submits a comment when the status is "666" and opens the cancel
                // confirmation otherwise, matching the labels set in setOrderData.
                if (bean != null && bean.getStatus().equals("666")) {//已完成，提交评价
                    // Text is required only while the comment box is shown. When it is hidden,
                    // submission goes ahead with just the star score.
                    if (edtEvaluateLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(edtEvaluate.getText().toString().trim())) {
                        ToastUtil.showShort(getActivity(), "请输入评论内容！");
                        return;
                    }
                    // A failure to close the keyboard is printed and ignored, so the comment is
                    // still submitted.
                    try {
                        KeyBoardUtils.closeKeyboard(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pres.orderComment();
                } else {//取消订单弹框提示
                    hintDialog.show();
                }
                break;
            case R.id.linLocation:
                if (courseDetailsActEvent == null || courseDetailsActEvent.getLatLng() == null) return;
                // Only latLng is set, so both address strings in the event stay null.
                ShowAddrDetailsEvent event = new ShowAddrDetailsEvent();
                event.setLatLng(courseDetailsActEvent.getLatLng());
                // Posted sticky before startActivity so the new activity can read it once it
                // starts.
                EventBus.getDefault().postSticky(event);
                startActivity(new Intent(getActivity(), ShowAddrDetailsActivity.class));
                break;
            case R.id.ivCall:
                // An empty or null number shows a toast and places no call.
                if (TextUtils.isEmpty(bean.getMobile())) {
                    showText("手机号码为空");
                    return;
                }
                AppUtils.call(getActivity(), bean.getMobile());
                break;
            case R.id.ivMsg:
                // Uses the one-argument constructor, so ocsID is null.
                EventBus.getDefault().postSticky(new LeaveMsgEvent(getOrderID()));
                startActivity(new Intent(getActivity(), LeaveMsgActivity.class));
                break;
        }
    }

    @Override
    public void setOrderData(OrderDetailsBean bean) {
        // The field is stored even when null, but a null bean leaves every view as it was.
        this.bean = bean;
        if (bean != null) {
            // Completed orders ("666") hide the call and message icons with INVISIBLE, which keeps
            // their space in the layout.
            ivCall.setVisibility(bean.getStatus().equals("666") ? View.INVISIBLE : View.VISIBLE);
            ivMsg.setVisibility(bean.getStatus().equals("666") ? View.INVISIBLE : View.VISIBLE);
            cancelLayout.setVisibility(bean.getStatus().equals("200") ? View.VISIBLE :
                    (bean.getStatus().equals("666") && bean.getIs_comment().equals("0")) ? View.VISIBLE : View.GONE);//可取消
            //1是已评价 0是未评价
            btnCancelOrder.setText(bean.getStatus().equals("200") ? "取消订单" :
                    (bean.getStatus().equals("666") && bean.getIs_comment().equals("0")) ? "提交" : "");
            // "200" shows "training start", "300" shows "training done", and any other status gets
            // an empty label. For "666" the button is hidden on the next line.
            btnMakeSure.setText(bean.getStatus().equals("200") ? "训练开始" :
                    bean.getStatus().equals("300") ? "训练完成" : "");
            btnMakeSure.setVisibility(bean.getStatus().equals("666") ? View.GONE : View.VISIBLE);
            evaluteLayout.setVisibility(bean.getStatus().equals("666") ? View.VISIBLE : View.GONE);
            // An uncommented completed order gets an editable box; a commented one shows its saved
            // text in tvEvaluate instead.
            edtEvaluateLayout.setVisibility(bean.getStatus().equals("666") && bean.getIs_comment().equals("0") ? View.VISIBLE : View.GONE);
            tvEvaluate.setVisibility(bean.getStatus().equals("666") && bean.getIs_comment().equals("1") ? View.VISIBLE : View.GONE);
            tvEvaluate.setText(bean.getContent() == null ? "" : bean.getContent());
            // A score of 0 is shown as 5 stars, so the default is a full rating; a score of 3
            // shows 3.
            rbEvaluate.setCountSelected(bean.getScore() == 0 ? 5 : bean.getScore());
            // Stars are editable only if cancelLayout is visible at this point, that is for "200"
            // or an uncommented "666". This runs before the expiry check below, so hiding
            // cancelLayout there does not change it.
            int childCount = rbEvaluate.getChildCount();
            for (int i = 0; i < childCount; i++) {
                rbEvaluate.getChildAt(i).setClickable(cancelLayout.getVisibility() == View.VISIBLE);
                rbEvaluate.getChildAt(i).setEnabled(cancelLayout.getVisibility() == View.VISIBLE);
            }

            // This runs for any status whose is_comment is "0". An expired comment window hides
            // the rating, the text box and the buttons; otherwise is_content decides whether text
            // is asked for.
            if (bean.getIs_comment().equals("0")) {//点评状态
                if (bean.getComment_expire() == 1) {
                    linRatingBarLayout.setVisibility(View.GONE);
                    edtEvaluateLayout.setVisibility(View.GONE);
                    cancelLayout.setVisibility(View.GONE);
                } else {
                    if (bean.getIs_content() == 1) {
                        edtEvaluateLayout.setVisibility(View.VISIBLE);
                    } else {
                        edtEvaluateLayout.setVisibility(View.GONE);
                    }
                }
            }
            // The label was set from status "200" above, so this restores the cancel button even
            // if the expiry block hid it.
            if (btnMakeSure.getText().equals("训练开始")) {
                cancelLayout.setVisibility(View.VISIBLE);
                btnCancelOrder.setText("取消订单");
            }

            // The detail area is made visible once there is data to show.
            scrollview.setVisibility(View.VISIBLE);
            tvTime.setText("约课时间: " + bean.getStart_class_time() + "    " + bean.getClass_time() + "课时");
            tvAddr.setText("上课地点: " + bean.getClass_address());
            tvClassify.setText("课程分类: " + bean.getCourse_category());
            tvLevel.setText("老师级别: " + bean.getTeacher_level());
            // headimg is appended to the API base URL. The same placeholder covers both loading
            // and failure.
            Glide.with(getActivity()).load(com.app.tchwyyj.ApiService.Base_URL + bean.getHeadimg())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存原始数据
                    .placeholder(R.mipmap.touxiang)
                    .error(R.mipmap.touxiang)
                    .into(rivHead);

            // A new listener is set on every call. It posts the full image URL sticky before
            // opening the photo viewer, which can then read it.
            rivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().postSticky(new ImageViewEvent(com.app.tchwyyj.ApiService.Base_URL + bean.getHeadimg()));
                    getContext().startActivity(new Intent(getContext(), PhotoViewActivity.class));
                }
            });
            tvName.setText(bean.getNickname());
            //老师带课时长
            tvHourUser.setText(bean.getTotal_length() + "小时");
            //老师粉丝数
            tvPeopleUser.setText(bean.getFans() + "人");
            tvPayMoney.setText("支付金额: " + bean.getPay_all_price() + "元");
            tvPayTime.setText("支付时间: " + bean.getPay_time());
            tvPayType.setText("支付方式: " + bean.getPay_methods());
            // Maps the status code to its label: "200" not started, "300" started, "666"
            // completed, anything else empty.
            String state = bean.getStatus().equals("200") ? "未开始" :
                    bean.getStatus().equals("300") ? "已开始" :
                            bean.getStatus().equals("666") ? "已完成" : "";
            tvCourseState.setText(Html.fromHtml("课程状态:&nbsp;<font color='#ff9200'>" + state + "</font>"));
            // A live ticker runs only for status "300" with class_status "1" or "2"; every other
            // case shows the server's trained text once.
            if (bean.getStatus().equals("300") && (bean.getClass_status().equals("1") || bean.getClass_status().equals("2"))) {
                tvCourseStartTime.setText(Html.fromHtml("已训练&nbsp;&nbsp;&nbsp;&nbsp;:<font color='#ff9200'>&nbsp;" + bean.getTrained() + "<font/>"));
                // Seconds from the server become the ticker's start value, so "90" gives 90000. A
                // null or non-numeric value makes parseLong throw here.
                long trainedMillis = Long.parseLong(bean.getTrained_seconds()) * 1000;
                final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                //格式化使用GMT+0时区，使毫秒数直接显示为时长
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
                // Counts up from trainedMillis one per ms, so each value is the elapsed time
                // in ms. 90000 shows 00:01:30. HH wraps after 24 hours, so 25 hours shows
                // 01:00:00.
                timeSubscribe = Observable.intervalRange(trainedMillis, Integer.MAX_VALUE, 0, 1, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            // observeOn runs each tick on the main thread, so the TextView can be
                            // updated. Integer.MAX_VALUE ticks at 1 ms is about 24.8 days before
                            // the range completes.
                            @Override
                            public void accept(@NonNull Long aLong) throws Exception {
                                tvCourseStartTime.setText(Html.fromHtml("已训练&nbsp;&nbsp;&nbsp;&nbsp;:<font color='#ff9200'>&nbsp;" + simpleDateFormat.format(new Date(aLong)) + "<font/>"));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // An error only gets logged; after that the ticker has stopped and
                                // the display freezes at its last value.
                                L.e("计时器 " + throwable.getMessage());
                            }
                        });
            } else {
                tvCourseStartTime.setText("已训练    : " + bean.getTrained());
            }
            // class_status refines status "300": "2" forces the started label, and "3" means
            // waiting for the student, with the button and timer hidden. Status "100" is awaiting
            // payment and hides them too.
            if (bean.getStatus().equals("300") && bean.getClass_status().equals("2")) {
                btnMakeSure.setText("训练完成");
                tvCourseState.setText(Html.fromHtml("课程状态:&nbsp;<font color='#ff9200'>已开始<font/>"));
            }else if(bean.getStatus().equals("300") && bean.getClass_status().equals("3")){
                btnMakeSure.setVisibility(View.GONE);
                tvCourseState.setText(Html.fromHtml("课程状态:&nbsp;<font color='#ff9200'>等待学生完成<font/>"));
                tvCourseStartTime.setVisibility(View.INVISIBLE);
            }else if(bean.getStatus().equals("100")){
                btnMakeSure.setVisibility(View.GONE);
                tvCourseState.setText(Html.fromHtml("课程状态:&nbsp;<font color='#ff9200'>待支付<font/>"));
                tvCourseStartTime.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Called when saving state, for the message click and in cancelOrderSucess.
     */
    @Override
    public String getOrderID() {
        // Relies on the sticky event read in init() (or the order id saved with the screen).
        return courseDetailsActEvent.getOrderID();
    }

    @Override
    public String getEvaluteScore() {
        // The selected star count as text, for example 4 stars gives "4".
        return String.valueOf(rbEvaluate.getCountSelected());
    }

    @Override
    public String getEvaluteContent() {
        // Trimmed comment text; an empty box gives an empty string.
        return String.valueOf(edtEvaluate.getText().toString().trim());
    }

    /**
     * The old ticker is disposed before the re-fetch, so the next setOrderData can start one from
     * the fresh trained_seconds instead of two tickers writing the same TextView.
     */
    @Override
    public void startClassSucess() {
        if (timeSubscribe != null) {
            timeSubscribe.dispose();
            timeSubscribe = null;
            System.gc();
        }
        //获取详情
        pres.getOrderDetails();
        // A plain post, not sticky, so only subscribers registered right now refresh their order
        // lists.
        EventBus.getDefault().post(new RefreshOrderListEvent());
    }

    /**
     * Same steps as startClassSucess: stop the ticker, re-fetch the details and tell the order
     * lists to refresh.
     */
    @Override
    public void endClassSucess() {
        if (timeSubscribe != null) {
            timeSubscribe.dispose();
            timeSubscribe = null;
            System.gc();
        }
        //获取详情
        pres.getOrderDetails();
        EventBus.getDefault().post(new RefreshOrderListEvent());
    }

    /**
     * Posting the order id as a sticky String lets the success screen read it after it starts.
     * Finishing the activity then lets onDestroyView remove the sticky CourseDetailsActEvent.
     */
    @Override
    public void cancelOrderSucess() {
        EventBus.getDefault().post(new RefreshOrderListEvent());
        EventBus.getDefault().postSticky(getOrderID());
        getActivity().startActivity(new Intent(getActivity(), CourseCancelSuccessActivity.class));
        getActivity().finish();
    }

    /**
     * Re-fetching moves the screen to its commented state, with the saved text shown and the input
     * hidden.
     */
    @Override
    public void orderCommentSucess() {
        //获取详情
        pres.getOrderDetails();
        EventBus.getDefault().post(new RefreshOrderListEvent());
    }


    @Override
    public void showText(String text) {
        ToastUtil.showShort(getActivity(), text);
    }

    @Override
    public void showProgress() {
        showProgressDialog("加载中...");
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }

    /**
     * Disposing here stops ticks from writing to this fragment's views after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timeSubscribe != null) {
            timeSubscribe.dispose();
            timeSubscribe = null;
        }
    }

}
