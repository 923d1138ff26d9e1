/*
 * Screen showing one student's profile, order details and received comments. It reads a sticky
 * StudentDetailsEvent for the student id, the order id and where it was opened from, then asks
 * StudentDetailsPres for the details and the first page of comments. Details fill a header view
 * added to the XRecyclerView; comments fill the list below it. listViewDataState records which
 * kind of comment request was started last, and setStuCommentData reads it to either build a new
 * adapter or feed the existing one. Taking the order goes through the presenter; on success
 * RefreshOrderRecPageEvent is posted and the screen closes.
 */
package com.app.tchwyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.photoView.PhotoViewActivity;
import com.app.tchwyyj.activity.view.IStudentDetailsView;
import com.app.tchwyyj.adapter.StuEvaluteAdapter;
import com.app.tchwyyj.bean.StuCommentBean;
import com.app.tchwyyj.bean.StudentDetailsBean;
import com.app.tchwyyj.enmu.ListViewDataState;
import com.app.tchwyyj.event.ImageViewEvent;
import com.app.tchwyyj.event.RefreshOrderRecPageEvent;
import com.app.tchwyyj.event.StudentDetailsEvent;
import com.app.tchwyyj.presenter.StudentDetailsPres;
import com.app.tchwyyj.utils.ToastUtil;
import com.app.tchwyyj.view.FullyLinearLayoutManager;
import com.app.tchwyyj.view.RoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StudentDetailsActivity extends BaseActivity implements IStudentDetailsView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btnOrderRec)
    Button btnOrderRec;
    @BindView(R.id.bottomLayout_btnOrderRec)
    LinearLayout bottomLayoutBtnOrderRec;
    @BindView(R.id.xrclView)
    XRecyclerView xrclView;
    /**
     * Kept after the sticky event is removed, because setStuDetailsData checks its where value
     * again.
     */
    private StudentDetailsEvent stu;
    private StudentDetailsPres pres;
    private View headView;
    /**
     * order_id starts as the event's value and is replaced by the order in the details response;
     * getOrderID returns the current one.
     */
    private String student_id,order_id;
    private StuEvaluteAdapter stuEvaluteAdapter;
    /**
     * REFRESH or LOADMORE, set just before each comment request so the response handler knows how
     * to apply the list.
     */
    private ListViewDataState listViewDataState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_studentdetails_ck);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("TA的介绍");
        stu = EventBus.getDefault().getStickyEvent(StudentDetailsEvent.class);
        // Without the event the screen closes at once; no header or presenter is created.
        if (stu == null) {
            showText("请传入 StudentDetailsEvent");
            finish();
        } else {
            // Inflated with no parent because XRecyclerView adds it as a header; it must exist
            // before hideCourseInfoLayout is called just below.
            headView = LayoutInflater.from(this).inflate(R.layout.act_studentdetails_head, null);
            EventBus.getDefault().removeStickyEvent(StudentDetailsEvent.class);
            student_id = stu.getStudent_id();
            order_id = stu.getOrder_id();
            // FANS hides the course block, ORDER_NO shows the take-order button, ORDER_YES hides
            // it; any other value leaves the layout defaults.
            if(stu.getWhere() == StudentDetailsEvent.Where.FANS){
                hideCourseInfoLayout();
            }else if(stu.getWhere() == StudentDetailsEvent.Where.ORDER_NO){
                btnOrderRec.setVisibility(View.VISIBLE);
            }else if(stu.getWhere() == StudentDetailsEvent.Where.ORDER_YES){
                btnOrderRec.setVisibility(View.GONE);
            }
            xrclView.setLayoutManager(new FullyLinearLayoutManager(StudentDetailsActivity.this));
            xrclView.addHeaderView(headView);
            addlistener();
            pres = new StudentDetailsPres(this, this);
            pres.getStuDetails();
            // Set to REFRESH before the first request so the first response builds and attaches
            // the adapter.
            listViewDataState = ListViewDataState.REFRESH;
            pres.getStuCommentList(listViewDataState);
        }
    }

    private void addlistener() {
        xrclView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);//设置下拉刷新箭头
        xrclView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);//设置加载更多
        xrclView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The request waits 1000 ms on the main thread; the state is set inside the
                // delayed runnable, right before the request it describes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listViewDataState = ListViewDataState.REFRESH;
                        pres.getStuCommentList(listViewDataState);
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listViewDataState = ListViewDataState.LOADMORE;
                        pres.getStuCommentList(listViewDataState);
                    }
                }, 1000);
            }
        });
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
    public void showText(String msg) {
        ToastUtil.showShort(mContext, msg);
    }

    @OnClick({R.id.iv_back, R.id.btnOrderRec})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btnOrderRec:
                pres.robOrder();
                break;
        }
    }

    @Override
    public void setStuDetailsData(final StudentDetailsBean bean) {
        // The image URL is ApiService.Base_URL followed by the student's headimg path; the
        // touxiang image is shown while loading and on error.
        Glide.with(StudentDetailsActivity.this).load(com.app.tchwyyj.ApiService.Base_URL + bean.getHeadimg())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.touxiang)
                .error(R.mipmap.touxiang).into((RoundImageView) headView.findViewById(R.id.rivHeadImg));
        // Tapping the avatar opens the full image in PhotoViewActivity.
        headView.findViewById(R.id.rivHeadImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted sticky before the start, so the URL is already on the bus when
                // PhotoViewActivity starts.
                EventBus.getDefault().postSticky(new ImageViewEvent(com.app.tchwyyj.ApiService.Base_URL + bean.getHeadimg()));
                startActivity(new Intent(StudentDetailsActivity.this, PhotoViewActivity.class));
            }
        });
        ((TextView) headView.findViewById(R.id.tvStuName)).setText(bean.getNickname());
        // With order_info present, the course block and order button are shown, except that
        // ORDER_YES keeps the button hidden, and the button takes that order. Without order_info
        // both are hidden, even for ORDER_NO.
        if (bean.getOrder_info() != null) {
            // The order from the response replaces the one from the event, so a later robOrder
            // call uses this id.
            order_id = bean.getOrder_info().getId();
            headView.findViewById(R.id.rlCourseInfoLayout).setVisibility(View.VISIBLE);
            btnOrderRec.setVisibility(View.VISIBLE);
            if(stu.getWhere() == StudentDetailsEvent.Where.ORDER_YES){
                btnOrderRec.setVisibility(View.GONE);
            }
            ((TextView) headView.findViewById(R.id.tvTime)).setText("约课时间: " + bean.getOrder_info().getClass_start_time());
            ((TextView) headView.findViewById(R.id.tvAddr)).setText("上课地点: " + bean.getOrder_info().getClass_address());
            ((TextView) headView.findViewById(R.id.tvClassify)).setText("课程分类: " + bean.getOrder_info().getCourse_category());
            ((TextView) headView.findViewById(R.id.tvLevel)).setText("老师级别: " + bean.getOrder_info().getTeacher_level());
        } else {
            headView.findViewById(R.id.rlCourseInfoLayout).setVisibility(View.GONE);
            btnOrderRec.setVisibility(View.GONE);
        }
        ((TextView) headView.findViewById(R.id.tvStuNickName)).setText(bean.getNickname());
        ((TextView) headView.findViewById(R.id.tvStuSex)).setText(bean.getSex());
        ((TextView) headView.findViewById(R.id.tvBuyCourse)).setText(bean.getBuy_num() + "次");
        ((TextView) headView.findViewById(R.id.tvGoodEvalute)).setText(Html.fromHtml("好评率<font color = '#ff9200'>" + bean.getPraise() + "<font>"));
    }

    @Override
    public void setStuCommentData(List<StuCommentBean> list) {
        // On REFRESH a new adapter replaces the list; otherwise the list goes to the existing
        // adapter's notifyDataSetChanged, e.g. a load more after the first page.
        if(listViewDataState == ListViewDataState.REFRESH){
            stuEvaluteAdapter = new StuEvaluteAdapter(list);
            xrclView.setAdapter(stuEvaluteAdapter);
        }else {
            stuEvaluteAdapter.notifyDataSetChanged(list);
        }
    }

    @Override
    public void hideCourseInfoLayout() {
        headView.findViewById(R.id.rlCourseInfoLayout).setVisibility(View.GONE);
    }

    @Override
    public String getStudentID() {
        return student_id;
    }

    @Override
    public String getOrderID() {
        return order_id;
    }

    @Override
    public void robOrderSucess() {
        // Posted non-sticky, so only subscribers registered right now receive the refresh request.
        EventBus.getDefault().post(new RefreshOrderRecPageEvent());
        finish();
    }

    @Override
    public void refreshComplete() {
        // Stops the pull-to-refresh indicator started by onRefresh.
        xrclView.refreshComplete();
    }

    @Override
    public void loadMoreComplete() {
        // Stops the load-more footer indicator started by onLoadMore.
        xrclView.loadMoreComplete();
    }
}
