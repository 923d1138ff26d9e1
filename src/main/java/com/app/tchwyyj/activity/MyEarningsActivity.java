/*
 * Loads the user's profile and shows the earnings figures from it: income, account balance, total
 * class time and completed order count. A successful response is cached twice, as JSON in SPUtils
 * under "user" and in MyApplication.user, and the labels are then filled from MyApplication.user.
 * times turns the total-length field from seconds into a clock string. Clicking the balance row or
 * the time row opens the matching detail page.
 */
package com.app.tchwyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.MyApplication;
import com.app.tchwyyj.R;
import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.base.MyBaseActivity;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.RegisterBean;
import com.app.tchwyyj.utils.L;
import com.app.tchwyyj.utils.SPUtils;
import com.app.tchwyyj.utils.ToastUtil;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class MyEarningsActivity extends MyBaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_Add_title)
    ImageView ivAddTitle;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.ll_touch_balance)
    LinearLayout llTouchBalance;
    @BindView(R.id.ll_time)
    LinearLayout llTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_earnings);
        ButterKnife.bind(this);
        init();
    }

    private void init() {

        tvTitle.setText("我的收入");

        getMyEarnings();

    }

    /**
     * 获取用户信息并显示收入
     */
    private void getMyEarnings() {
        showProgressDialog("加载中...");
        HashMap<String, String> map = new HashMap<>();
        // The id and token are read from SPUtils. An empty string is sent if either is missing.
        map.put("id", SPUtils.get(MyEarningsActivity.this, "id", "").toString());
        map.put("token", SPUtils.get(MyEarningsActivity.this, "token", "").toString());
        RetrofitClient.getInstance().getApiService().getUsers(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<RegisterBean>>() {
                    @Override
                    public void accept(@NonNull BaseBean<RegisterBean> bean) throws Exception {
                        dismissProgressDialog();
                        // When the state is not 1, only the dialog is closed, and the labels keep
                        // their layout text.
                        if (bean.getState() == 1) {
                            RegisterBean data = bean.getData();
                            // The fresh profile replaces both cached copies, the JSON string and
                            // MyApplication.user, so the two stay the same.
                            SPUtils.put(MyEarningsActivity.this, "user", new Gson().toJson(data));
                            MyApplication.user = data;
                            tvIncome.setText(MyApplication.user.getIncome());//显示收入
                            tvBalance.setText("账户余额:  "+MyApplication.user.getBalance()+"元");//显示余额
                            // If getTotal_length does not parse as an int, times throws. In RxJava
                            // 2, an exception thrown inside this consumer is passed to the error
                            // consumer below, which shows "数据错误".
                            tvTime.setText(times(MyApplication.user.getTotal_length()));
                            tvDetail.setText(MyApplication.user.getComplete_order_count());

                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        ToastUtil.showShort(MyEarningsActivity.this, "数据错误");
                        L.e("用户条款出错 " + throwable.getMessage());
                    }
                });

    }

    /**
     * Treats the string as a count of seconds and formats it as clock time. For example, "3725"
     * becomes 3,725,000 ms and shows "01:02:05". The hours are counted apart and do not wrap, so
     * "90000" (25 h) shows "25:00:00". The string must parse as an int, or NumberFormatException
     * is thrown.
     */
    public  String times(String time) {
        // The pattern starts with a colon so that it joins directly onto the hour count built in
        // the return line.
        SimpleDateFormat sdr = new SimpleDateFormat(":mm:ss");
        // 时区一定要设置正确
        sdr.setTimeZone(TimeZone.getTimeZone("GTM+0"));

        int seconds = Integer.parseInt(time);
        // Integer division gives whole hours, and %02d pads them only up to two digits. For
        // example, "360000" gives 100 hours and shows "100:00:00".
        return String.format("%02d", seconds / 3600) + sdr.format(new Date(seconds * 1000L));
    }

    @OnClick({R.id.iv_back, R.id.ll_touch_balance, R.id.ll_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_touch_balance:
                startActivity(new Intent(MyEarningsActivity.this, TouchBalanceActivity.class));
                break;
            case R.id.ll_time:
                startActivity(new Intent(MyEarningsActivity.this, TheClassTimeActivity.class));
                break;
        }
    }
}
