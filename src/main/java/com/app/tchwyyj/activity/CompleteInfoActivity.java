/*
 * Shows a teacher profile form whose main interactive part is a collapsible grid of courses.
 * onCreate binds the views, sets the titles and builds a CompleteInfoPres with this activity
 * passed as both arguments. setCourseCategoryData installs a three-column grid and a listener that
 * mirrors ticked courses into a summary label. Tapping the course row shows or hides the grid and
 * swaps its arrow icon. The title link starts LoginActivity and then calls AppManager's
 * finishAllActivity.
 */
package com.app.tchwyyj.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.view.ICompleteInfoView;
import com.app.tchwyyj.adapter.BeGoodCourseAdapter;
import com.app.tchwyyj.adapter.UpLoadRecordAdapter;
import com.app.tchwyyj.bean.CourseCategoryBean;
import com.app.tchwyyj.presenter.CompleteInfoPres;
import com.app.tchwyyj.presenter.IMyRcordPres;
import com.app.tchwyyj.utils.AppManager;
import com.app.tchwyyj.utils.ToastUtil;
import com.app.tchwyyj.view.FullyGridLayoutManager;
import com.app.tchwyyj.view.UniversalItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for completing a teacher profile. The presenter fills the course grid through
 * setCourseCategoryData, and getCheckedCourse reads the selection back.
 */
public class CompleteInfoActivity extends BaseActivity implements ICompleteInfoView {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_Add_title)
    ImageView ivAddTitle;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.titleLayout)
    RelativeLayout titleLayout;
    @BindView(R.id.edt_jobExp)
    EditText edtJobExp;
    @BindView(R.id.rclView_course)
    RecyclerView rclViewCourse;
    @BindView(R.id.rclView_studyBook)
    RecyclerView rclViewStudyBook;
    @BindView(R.id.beGoodCourseHintText)
    TextView beGoodCourseHintText;
    @BindView(R.id.tv_beGoodCourse)
    TextView tvBeGoodCourse;
    @BindView(R.id.iv_jiantou)
    ImageView ivJiantou;
    @BindView(R.id.rl_beGoodCourseLayout)
    RelativeLayout rlBeGoodCourseLayout;

    @BindView(R.id.rclView_jobBook)
    RecyclerView rclViewJobBook;
    @BindView(R.id.rclView_honor)
    RecyclerView rclViewHonor;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    private UpLoadRecordAdapter jobExpAdapter;
    private ArrayList<String> jobExpList = new ArrayList<>();
    private UpLoadRecordAdapter studyBookAdapter;
    private ArrayList<String> studyBookList = new ArrayList<>();
    private UpLoadRecordAdapter honorBookAdapter;
    private ArrayList<String> honorBookList = new ArrayList<>();
    /**
     * Ticked course names keyed by adapter position, so ticking the same position again keeps one
     * entry and unticking removes it; the map only feeds the summary label, while getCheckedCourse
     * asks the adapter instead.
     */
    private HashMap<Integer, String> courseCheckMap = new HashMap<>();
    private BeGoodCourseAdapter beGoodCourseAdapter;
    private IMyRcordPres pres;
    private CompleteInfoPres completeInfoPres;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_completeinfo);
        ButterKnife.bind(this);

        init();
    }


    private void init() {
        tvTitle.setText("完善老师信息");
        tvTitle2.setText("有账号,去登录");

        // Created after ButterKnife has bound the views and the titles are set, so any callback it
        // makes into this view finds the widgets ready.
        completeInfoPres = new CompleteInfoPres(this, this);
    }


    @OnClick({R.id.rl_beGoodCourseLayout, R.id.iv_back, R.id.tv_title2, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {


            case R.id.rl_beGoodCourseLayout:
                // The toggle reads the grid's current visibility, so its first state comes from
                // the layout; show/hideBeGoodCourse keep the arrow icon in step with that
                // visibility.
                if (rclViewCourse.getVisibility() == View.VISIBLE) {
                    hideBeGoodCourse();
                } else {
                    showBeGoodCourse();
                }
                break;


            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title2:  //有账号，去登录
                startActivity(new Intent(mContext, LoginActivity.class));
                AppManager.getAppManager().finishAllActivity();
                break;

            case R.id.btn_submit:

                startActivity(new Intent(mContext, LoginActivity.class));
                AppManager.getAppManager().finishAllActivity();
                break;


        }
    }


    public void showBeGoodCourse() {
        ivJiantou.setImageResource(R.mipmap.jiantoushang);
        rclViewCourse.setVisibility(View.VISIBLE);
    }

    public void hideBeGoodCourse() {
        ivJiantou.setImageResource(R.mipmap.jiantouxia);
        rclViewCourse.setVisibility(View.GONE);
    }


    @Override
    public void showProgress() {
        showProgressDialog("");
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void showText(String msg) {
        ToastUtil.showShort(mContext, msg);
    }


    //设置课程
    @Override
    public void setCourseCategoryData(List<CourseCategoryBean> courseCategoryData) {

        beGoodCourseAdapter = new BeGoodCourseAdapter(courseCategoryData);
        // A span count of 3 puts three courses in each row; the decoration below gives every item
        // a transparent bottom gap of 10.
        rclViewCourse.setLayoutManager(new FullyGridLayoutManager(this, 3));
        rclViewCourse.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.bottom = 10;
                decoration.decorationColor = Color.TRANSPARENT;
                return decoration;
            }
        });


        beGoodCourseAdapter.setOnItemClickListener(new BeGoodCourseAdapter.OnItemClickListener() {
            @Override
            public void itemCheck(boolean isChecked, int position, String courseText) {
                if (isChecked) {
                    courseCheckMap.put(position, courseText);
                } else {
                    courseCheckMap.remove(position);
                }

                StringBuffer sb = new StringBuffer();
                // HashMap keeps no order, so the summary follows the map's iteration order and not
                // the order in which courses were ticked.
                for (int i : courseCheckMap.keySet()) {
                    sb.append(courseCheckMap.get(i));
                    sb.append("、");
                }

                // Every name is followed by a separator, so the last character is cut: ticking A
                // and then B builds "A、B、" and shows "A、B"; with nothing ticked the label is
                // cleared to "".
                tvBeGoodCourse.setText(sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "");
            }
        });

        rclViewCourse.setAdapter(beGoodCourseAdapter);


    }

    @Override
    public List<CourseCategoryBean> getCheckedCourse() {
        // Null until setCourseCategoryData has built the adapter, so callers get null instead of a
        // list before course data has arrived.
        return beGoodCourseAdapter==null?null:beGoodCourseAdapter.getCheckedCourse();
    }

}
