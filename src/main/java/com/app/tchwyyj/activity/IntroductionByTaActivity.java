/*
 * Shows a student's profile: avatar, nickname, number of public classes joined, trust score,
 * praise rating and payment verification status. Callers start it through the static
 * startActivity, which puts the student_id extra on the intent. init requires that extra, then
 * asks IntroductionByTaPres for the page data using the saved id and token. The presenter returns
 * the data through setPageData.
 */
package com.app.tchwyyj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.view.IIntroductionByTaView;
import com.app.tchwyyj.bean.StuDetailsBean;
import com.app.tchwyyj.presenter.IIntroductionByTaPres;
import com.app.tchwyyj.presenter.IntroductionByTaPres;
import com.app.tchwyyj.utils.SPUtils;
import com.app.tchwyyj.utils.ToastUtil;
import com.app.tchwyyj.view.RoundImageView;
import com.bumptech.glide.Glide;
import com.example.xlhratingbar_lib.XLHRatingBar;

public class IntroductionByTaActivity extends BaseActivity implements IIntroductionByTaView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cancelClass)
    TextView tvCancelClass;
    @BindView(R.id.rivHead)
    RoundImageView rivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_renzhenImg)
    ImageView ivRenzhenImg;
    @BindView(R.id.tv_renzhenType)
    TextView tvRenzhenType;
    @BindView(R.id.iv_renzhen)
    ImageView ivRenzhen;
    @BindView(R.id.tv_joinNum)
    TextView tvJoinNum;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_trustValue)
    TextView tvTrustValue;
    @BindView(R.id.ratingBar)
    XLHRatingBar ratingBar;

    private IIntroductionByTaPres mPresenter;

    /**
     * Starts this activity for the given student.
     *
     * @param student_id
     */
    public static void startActivity(Context context, String student_id) {
        // The extra key "student_id" must match the key that init reads back.
        Intent intent = new Intent(context, IntroductionByTaActivity.class);
        intent.putExtra("student_id", student_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_introduction_byta);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("TA的介绍");
        // If the extra is missing or empty, the screen shows a toast and finishes, and no
        // presenter is created.
        if (TextUtils.isEmpty(getIntent().getStringExtra("student_id"))) {
            ToastUtil.showShort(this, "请传入student_id");
            finish();
        } else {
            mPresenter = new IntroductionByTaPres(this, this);
            mPresenter.getPageData(SPUtils.get(this, "id", "").toString(),
                    SPUtils.get(this, "token", "").toString(),
                    getIntent().getStringExtra("student_id"));
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_cancelClass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cancelClass:
                break;
        }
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
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void setPageData(StuDetailsBean data) {
        // The server returns a relative image path, which is appended to ApiService.Base_URL.
        Glide.with(this).load(com.app.tchwyyj.ApiService.Base_URL + data.getHeadimg()).into(rivHead);
        tvName.setText(data.getNickname());
        tvJoinNum.setText("已参加公开课" + data.getTotal_order() + "次");
        // The trust value arrives as a numeric string. For example, "85" sets the progress bar to
        // 85 and the label to "85分(信任值较高)".
        progressBar.setProgress(Integer.parseInt(data.getTrust()));
        tvTrustValue.setText(data.getTrust() + "分(信任值较高)");
        // Praise is parsed the same way; "4" selects four rating stars.
        ratingBar.setCountSelected(Integer.parseInt(data.getPraise()));
        //未认证
        if (data.getWxpay_auth().equals("0") && data.getAlipay_auth().equals("0")) {
            ivRenzhen.setVisibility(View.GONE);
            tvRenzhenType.setText("未认证");
        }
        //已认证
        if (data.getWxpay_auth().equals("1") && data.getAlipay_auth().equals("1")) {
            tvRenzhenType.setText("已通过微信和支付宝支付验证");
        } else if (data.getWxpay_auth().equals("1")) {
            tvRenzhenType.setText("已通过微信支付验证");
        } else if (data.getAlipay_auth().equals("1")) {
            tvRenzhenType.setText("已通过支付宝支付验证");
        }
    }

}
