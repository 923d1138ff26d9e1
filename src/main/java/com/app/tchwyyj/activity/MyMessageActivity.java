/*
 * Shows unread-count badges for three message kinds (coupon, special offer, system) and opens the
 * matching message list when a row is tapped. Each onResume calls getData, which sends the saved
 * id and token to the server on an io thread and handles the answer on the main thread. A success
 * stores the answer in messageNumBean, and setMessageNum turns each count into a badge. The
 * request is held in disposables until onDestroy disposes it.
 */
package com.app.tchwyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.MessageNumBean;
import com.app.tchwyyj.utils.SPUtils;
import com.app.tchwyyj.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class MyMessageActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_Add_title)
    ImageView ivAddTitle;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.ll_special_offe)
    LinearLayout llSpecialOffe;
    @BindView(R.id.tv_special_msg_num)
    TextView tvSpecialMsgNum;
    @BindView(R.id.rl_special_msg_num)
    RelativeLayout rlSpecialMsgNum;
    @BindView(R.id.ll_discount_coupon)
    LinearLayout llDiscountCoupon;
    @BindView(R.id.tv_coupon_msg_num)
    TextView tvCouponMsgNum;
    @BindView(R.id.rl_coupon_msg_num)
    RelativeLayout rlCouponMsgNum;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.tv_system_msg_num)
    TextView tvSystemMsgNum;
    @BindView(R.id.rl_system_msg_num)
    RelativeLayout rlSystemMsgNum;
    /**
     * Latest successful count answer, null until the first one arrives; setMessageNum reads it and
     * is only called right after it is assigned.
     */
    private MessageNumBean messageNumBean;
    // The count requests; disposed at onDestroy, so a late answer no longer touches the closed screen.
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("我的消息");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are fetched in onResume rather than onCreate, so they are requested again each
        // time the screen returns to the foreground, for example after one of the three list
        // screens is closed.
        getData();

    }

    private void getData() {
        // Both the success and the error consumer dismiss this dialog, so it cannot stay up after
        // the request ends either way.
        showProgressDialog("正在获息数量");
        HashMap<String, String> map = new HashMap<>();
        // A missing id or token falls back to "" and is still sent; the server's state then
        // decides the outcome.
        map.put("id", SPUtils.get(this, "id", "").toString());
        map.put("token", SPUtils.get(this, "token", "").toString());
        disposables.add(RetrofitClient.getInstance().getApiService().getMessageNum(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<MessageNumBean>>() {
                    @Override
                    public void accept(@NonNull BaseBean<MessageNumBean> messageNumBeanBaseBean) throws Exception {
                        dismissProgressDialog();
                        // Only state 1 counts as success; any other state shows the server's msg
                        // as a toast and leaves the badges as they were. A thrown error only
                        // closes the dialog, with no toast.
                        if (messageNumBeanBaseBean.getState() == 1) {
                            messageNumBean = messageNumBeanBaseBean.getData();
                            setMessageNum();
                        } else {
                            ToastUtil.showShort(MyMessageActivity.this, messageNumBeanBaseBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dismissProgressDialog();
                    }
                }))
        ;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    /**
     * Each count is handled the same way: 0 hides its badge with INVISIBLE, which keeps the
     * badge's layout space; any other value shows the badge, capped at "99". For example, 150
     * shows "99", 99 shows "99" and 7 shows "7".
     */
    private void setMessageNum() {
        if (messageNumBean.getCoupon_msg_num() == 0) {
            rlCouponMsgNum.setVisibility(View.INVISIBLE);
        } else {
            rlCouponMsgNum.setVisibility(View.VISIBLE);
            if (messageNumBean.getCoupon_msg_num() >= 99) {
                tvCouponMsgNum.setText("99");
            } else {
                tvCouponMsgNum.setText(messageNumBean.getCoupon_msg_num() + "");
            }
        }

        if (messageNumBean.getSpecial_msg_num() == 0) {
            rlSpecialMsgNum.setVisibility(View.INVISIBLE);
        } else {
            rlSpecialMsgNum.setVisibility(View.VISIBLE);
            if (messageNumBean.getSpecial_msg_num() >= 99) {
                tvSpecialMsgNum.setText("99");
            } else {
                tvSpecialMsgNum.setText(messageNumBean.getSpecial_msg_num() + "");
            }
        }

        if (messageNumBean.getSystem_msg_num() == 0) {
            rlSystemMsgNum.setVisibility(View.INVISIBLE);
        } else {
            rlSystemMsgNum.setVisibility(View.VISIBLE);
            if (messageNumBean.getSystem_msg_num() >= 99) {
                tvSystemMsgNum.setText("99");
            } else {
                tvSystemMsgNum.setText(messageNumBean.getSystem_msg_num() + "");
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_special_offe, R.id.ll_discount_coupon, R.id.ll_message})
    public void onViewClicked(View view) {
        // Back closes the screen, and each row opens its own list screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_special_offe:
                startActivity(new Intent(MyMessageActivity.this, SpecialOfferActivity.class));
                break;
            case R.id.ll_discount_coupon:
                startActivity(new Intent(MyMessageActivity.this, CouponsToRemindActivity.class));
                break;
            case R.id.ll_message:
                startActivity(new Intent(MyMessageActivity.this, MySystemMessagesActivity.class));
                break;
        }
    }
}
