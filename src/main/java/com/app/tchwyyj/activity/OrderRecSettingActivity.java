/*
 * Lets the user turn automatic order-taking on or off. The switch starts from the stored
 * isAutoOrder preference. A click asks OrderRecSettingPres to open or close it, and the result
 * callbacks flip the switch back when the returned state is not 1. Every checked change, including
 * that flip-back, is written to SPUtils.
 */
package com.app.tchwyyj.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.view.IOrderRecSettingView;
import com.app.tchwyyj.presenter.OrderRecSettingPres;
import com.app.tchwyyj.utils.SPUtils;
import com.app.tchwyyj.utils.ToastUtil;

/**
 * 接单设置页面
 */

public class OrderRecSettingActivity extends BaseActivity implements IOrderRecSettingView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.switchBtn)
    Switch switchBtn;

    private static boolean failedSetting;

    private OrderRecSettingPres pres;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_orderrecsetting);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        tvTitle.setText("接单设置");

        // The cast expects a Boolean to be stored under this key; false is the default when
        // nothing is saved.
        switchBtn.setChecked((Boolean) SPUtils.get(this,"isAutoOrder",false));

        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Fires for user taps and also for toggle() in the result callbacks, so a rejected
                // change is written back to the preference as well.
                SPUtils.put(mContext,"isAutoOrder",switchBtn.isChecked());

            }
        });

        pres = new OrderRecSettingPres(this, this);

    }

    @Override
    public void showProgress() {
        showProgressDialog("设置中...");
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void showText(String msg) {
        ToastUtil.showShort(this, msg);
    }

    @OnClick({R.id.iv_back, R.id.switchBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.switchBtn:
                // By the time of the click the switch already shows the new state, so isChecked is
                // the requested setting.
                if (switchBtn.isChecked()) {
                    pres.openAutoOrder();
                } else {
                    pres.closeAutoOrder();
                }
                break;
        }
    }

    @Override
    public void openSwitchStateResult(int state) {
        // Any state other than 1 reverts the switch; for example, a failed open (state 0) turns it
        // off again.
        if (state != 1) {
            switchBtn.toggle();
        }
    }

    @Override
    public void closeSwitchStateResult(int state) {
        if (state != 1) {
            switchBtn.toggle();
        }
    }

}
