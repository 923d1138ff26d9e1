/*
 * Shows the details of one course order. onCreate binds the views and calls init, which reads the
 * order id and a type flag from the launching intent, sets the status label and starts the
 * request. The server's answer arrives on the main thread, and setCourse writes it into the text
 * views and the avatar. The type read in init also decides which extra lines setCourse fills.
 * onDestroy disposes the request so that a late answer is dropped.
 */
package com.app.tchwyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.tchwyyj.R;
import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.activity.photoView.PhotoViewActivity;
import com.app.tchwyyj.base.MyBaseActivity;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.CourseDetailsBean;
import com.app.tchwyyj.event.ImageViewEvent;
import com.app.tchwyyj.utils.ExceptionMsgUtil;
import com.app.tchwyyj.utils.SPUtils;
import com.app.tchwyyj.utils.ToastUtil;
import com.app.tchwyyj.view.GlideCircleTransform;
import com.app.tchwyyj.view.RoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class CourseDetailsActivity extends MyBaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_start_class_time)
    TextView tvStartClassTime;
    @BindView(R.id.tv_class_address)
    TextView tvClassAddress;
    @BindView(R.id.tv_course_category)
    TextView tvCourseCategory;
    @BindView(R.id.tv_teacher_level)
    TextView tvTeacherLevel;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_violate)
    TextView tvViolate;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.riv_userHead)
    RoundImageView rivUserHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_pay_all_price)
    TextView tvPayAllPrice;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_update_time)
    TextView tvUpdateTime;
    @BindView(R.id.tv_return)
    TextView tvReturn;
    @BindView(R.id.tv_pay_methods)
    TextView tvPayMethods;
    private String id;
    /**
     * 1 marks a cancelled order and 2 an order whose trained count is shown; any other value gets
     * the completed label and neither extra line.
     */
    private int type = 0;
    /**
     * Held so that onDestroy can dispose the details request.
     */
    private Disposable detailsSubscribe;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_details);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("课程详情");
        id = getIntent().getStringExtra("id");
        // An intent without this extra gives 0, which falls into the completed branch below.
        type = getIntent().getIntExtra("type", 0);
        // The label reads cancelled order for type 1 and completed for every other value, type 2
        // included.
        if (type == 1) {
            tvState.setText("已取消订单");
        } else {
            tvState.setText("已完成");
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The dialog opened here is closed by both the success callback and the error callback.
        showProgressDialog();
        getCourseDetails();
    }

    private void getCourseDetails() {
        HashMap<String, String> map = new HashMap<>();
        // The signed-in user's stored id and token are sent with the order id; toString turns
        // whatever SPUtils returns into the string the map needs.
        map.put("id", SPUtils.get(this, "id", "").toString());
        map.put("token", SPUtils.get(this, "token", "").toString());
        map.put("order_id", id);
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // setCourse may touch views directly.
        detailsSubscribe = RetrofitClient.getInstance().getApiService().getCourseDetails(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<CourseDetailsBean>>() {
                    @Override
                    public void accept(@NonNull BaseBean<CourseDetailsBean> listBaseBean) throws Exception {
                        dismissProgressDialog();
                        // Only state 1 counts as success; any other state shows the server's msg
                        // as a toast and leaves the fields unchanged.
                        if (listBaseBean.getState() == 1) {
                            setCourse(listBaseBean.getData());
                        } else {
                            ToastUtil.showShort(CourseDetailsActivity.this, listBaseBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A network error closes the dialog and says why.
                        dismissProgressDialog();
                        ExceptionMsgUtil.hintMsg(CourseDetailsActivity.this, throwable);
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A details answer still on its way no longer reaches the closed screen.
        detailsSubscribe.dispose();
    }

    private void setCourse(final CourseDetailsBean data) {
        // Joins the start time and the lesson count; for example, a class_time of 2 yields the
        // start time, four spaces, then 2课时.
        tvStartClassTime.setText("约课时间：" + data.getStart_class_time() + "    " + data.getClass_time() + "课时");
        tvClassAddress.setText("上课地点：" + data.getClass_address());
        tvCourseCategory.setText("课程分类：" + data.getCourse_category());
        tvTeacherLevel.setText("老师级别：" + data.getTeacher_level());
        // The avatar URL is the API base URL followed by the headimg path; a failed load shows the
        // touxiang placeholder, and the image is cropped to a circle.
        Glide.with(this)
                .load(com.app.tchwyyj.ApiService.Base_URL + data.getHeadimg())
                .centerCrop()
                .error(R.mipmap.touxiang)
                .transform(new GlideCircleTransform(this))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(rivUserHead);
        rivUserHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted as sticky so that PhotoViewActivity, started on the next line, can still
                // receive the URL when it registers after the post.
                EventBus.getDefault().postSticky(new ImageViewEvent(com.app.tchwyyj.ApiService.Base_URL + data.getHeadimg()));
                startActivity(new Intent(CourseDetailsActivity.this, PhotoViewActivity.class));
            }
        });
        tvName.setText(data.getNickname());
        tvPayAllPrice.setText("支付金额：" + data.getPay_all_price() + "元");
        tvPayTime.setText("支付时间：" + data.getPay_time());
        tvPayMethods.setText("支付方式：" + data.getPay_methods());
        // Type 1 fills the cancel time and the fine, and type 2 puts the trained count in the same
        // update-time view; other types leave both views as the layout set them.
        if (type == 1) {
            tvUpdateTime.setText("取消时间：" + data.getUpdate_time());
            tvViolate.setText("违约金    ：" + data.getFine() + "元");
        } else if (type == 2) {
            tvUpdateTime.setText("已训练    ：" + data.getTrained());
        }
    }
}
