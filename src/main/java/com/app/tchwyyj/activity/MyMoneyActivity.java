/*
 * Withdrawal screen that shows the balance and total income and leads on to withdrawal history or
 * a new withdrawal. init creates MyMoneyPres with this activity as its view, and every onResume
 * asks it for user info again. The presenter reports back through setUserInfoData, the progress
 * calls and showText. The withdraw button passes the shown balance to the next screen as a sticky
 * EventBus event.
 */
package com.app.tchwyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.view.IMyMoneyView;
import com.app.tchwyyj.bean.UserCenterBean;
import com.app.tchwyyj.event.MoneyEvent;
import com.app.tchwyyj.presenter.MyMoneyPres;
import com.app.tchwyyj.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class MyMoneyActivity extends BaseActivity implements IMyMoneyView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_moneyCount)
    TextView tvMoneyCount;
    private MyMoneyPres pres;

    @Override

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mymoney);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        tvTitle.setText("我的提现");
        tvTitle2.setText("历史提现");
        // Created in onCreate, so it exists before the first onResume calls getUserInfo on it.
        pres = new MyMoneyPres(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pres.getUserInfo();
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

    @OnClick({R.id.iv_back, R.id.tv_title2, R.id.btn_getMoney})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title2:
                startActivity(new Intent(mContext, HistoryMoneyActivity.class));
                break;
            case R.id.btn_getMoney:
                // The amount is taken from the text on screen, so before setUserInfoData has run
                // it is whatever the layout holds.
                MoneyEvent event = new MoneyEvent();
                event.setMoney(tvMoney.getText().toString());
                // Posted sticky so that StartMoneyActivity, which registers only after it starts,
                // still receives the last MoneyEvent.
                EventBus.getDefault().postSticky(event);
                startActivity(new Intent(mContext, StartMoneyActivity.class));

                break;
        }
    }


    @Override
    public void setUserInfoData(UserCenterBean bean) {
        // The balance goes through String.valueOf unformatted; the income line adds a label and
        // the 元 unit.
        tvMoney.setText(String.valueOf(bean.getBalance()));
        tvMoneyCount.setText("累计收入:  " + bean.getIncome() + "元");
    }
}
