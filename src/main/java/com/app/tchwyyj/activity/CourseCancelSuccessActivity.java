/*
 * Shows the details of a cancelled course order. init hides the call, message, lesson-count,
 * level-icon, cancel-time and refund rows, takes the order id from the sticky String event on
 * EventBus, and asks CourseCancelSuccessPres for the order details. The presenter is given this
 * activity as its view. Through the ICourseCancelSuccessView methods below, the presenter can read
 * the id, toggle the progress dialog, fill in the order and show messages.
 */
package com.app.tchwyyj.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.view.ICourseCancelSuccessView;
import com.app.tchwyyj.bean.OrderDetailsBean;
import com.app.tchwyyj.presenter.CourseCancelSuccessPres;
import com.app.tchwyyj.utils.ToastUtil;
import com.app.tchwyyj.view.RoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.greenrobot.eventbus.EventBus;

/**
 * 取消成功
 */
public class CourseCancelSuccessActivity extends BaseActivity implements ICourseCancelSuccessView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tvCourseHead)
    TextView tvCourseHead;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.ivCall)
    ImageView ivCall;
    @BindView(R.id.tvAddr)
    TextView tvAddr;
    @BindView(R.id.ivMsg)
    ImageView ivMsg;
    @BindView(R.id.tvClassify)
    TextView tvClassify;
    @BindView(R.id.tvLevel)
    TextView tvLevel;
    @BindView(R.id.rivHead)
    RoundImageView rivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.ivLevel)
    ImageView ivLevel;
    @BindView(R.id.tvHourUser)
    TextView tvHourUser;
    @BindView(R.id.courserUser_timesLayout)
    LinearLayout courserUserTimesLayout;
    @BindView(R.id.tvPeopleUser)
    TextView tvPeopleUser;
    @BindView(R.id.tvPayMoney)
    TextView tvPayMoney;
    @BindView(R.id.tvPayTime)
    TextView tvPayTime;
    @BindView(R.id.tvPayType)
    TextView tvPayType;
    @BindView(R.id.tvCourseState)
    TextView tvCourseState;
    @BindView(R.id.tvCancelTime)
    TextView tvCancelTime;
    @BindView(R.id.tvBackMoney)
    TextView tvBackMoney;
    @BindView(R.id.tvDamages)
    TextView tvDamages;
    /**
     * Null when no sticky String event was posted before this screen opened.
     */
    private String OrderID;
    CourseCancelSuccessPres pres;
    /**
     * Released in onDestroy after super.onDestroy.
     */
    Unbinder unbinder;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ft_coursecancelsuccess);
        unbinder = ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("取消成功");
        tvCourseHead.setText("取消成功！");
        // These rows stay hidden for the whole screen. setOrderData still writes text into
        // tvCancelTime, so that text never shows; the fine goes into tvDamages.
        ivCall.setVisibility(View.GONE);
        ivMsg.setVisibility(View.GONE);
        courserUserTimesLayout.setVisibility(View.GONE);
        ivLevel.setVisibility(View.GONE);
        tvCancelTime.setVisibility(View.GONE);
        tvBackMoney.setVisibility(View.GONE);
        // The sticky event is removed right after reading, so a later reader of a sticky String
        // does not get this order id again.
        OrderID = EventBus.getDefault().getStickyEvent(String.class);
        EventBus.getDefault().removeStickyEvent(String.class);
        pres = new CourseCancelSuccessPres(this, this);
        // OrderID is already set at this point, so getOrderID returns it from the moment the
        // presenter starts.
        pres.getOrderDetails();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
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
    public String getOrderID() {
        return OrderID;
    }

    @Override
    public void setOrderData(OrderDetailsBean msg) {
        // Replaces the full-width "！" set in init with an ASCII "!".
        tvCourseHead.setText("取消成功!");
        tvTime.setText("约课时间: " + msg.getStart_class_time() + "    " + msg.getClass_time() + "课时");
        tvAddr.setText("上课地点: " + msg.getClass_address());
        tvClassify.setText("课程分类: " + msg.getCourse_category());
        tvLevel.setText("老师级别: " + msg.getTeacher_level());
        // headimg is appended to Base_URL to form the full image address. SOURCE caches the
        // downloaded original on disk.
        Glide.with(mContext)
                .load(com.app.tchwyyj.ApiService.Base_URL + msg.getHeadimg())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(rivHead);
        tvName.setText(msg.getNickname());
        tvPayMoney.setText("支付金额: " + msg.getPay_all_price());
        tvPayTime.setText("支付时间: " + msg.getPay_time());
        tvPayType.setText("支付方式: " +msg.getPay_methods());
        // The status text is rendered in orange through an HTML font tag.
        tvCourseState.setText(Html.fromHtml("课程状态:&nbsp;<font color='#ff9200'>已取消订单<font/>"));
        tvCancelTime.setText("取消时间: " + msg.getUpdate_time());
        // A null fine leaves only the label. A fine of "30" shows as "违约金  :30元".
        tvDamages.setText("违约金  :" + (msg.getFine()==null?"":msg.getFine() + "元"));
    }

    @Override
    public void showText(String text) {
        ToastUtil.showShort(mContext, text);
    }
}
