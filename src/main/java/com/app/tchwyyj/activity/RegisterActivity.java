/*
 * The screen acts as the view for IRegisterImpl. Clicks only forward to the presenter. The
 * presenter reads the fields through the getters and answers through setAuthCodeText, showText,
 * toPersonalInfoActivity or forgotSucess.
 */
package com.app.tchwyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.view.IRegisterView;
import com.app.tchwyyj.event.RegisterEventBean;
import com.app.tchwyyj.presenter.IRegisterImpl;
import com.app.tchwyyj.presenter.pres.IRegisterPres;
import com.app.tchwyyj.utils.AppManager;
import com.app.tchwyyj.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册第一步: phone, SMS code, password and an optional invite code. The presenter checks them and
 * hands them on through toPersonalInfoActivity.
 */
public class RegisterActivity extends BaseActivity implements IRegisterView {

    @BindView(R.id.edt_phoneNum)
    EditText edtPhoneNum;
    @BindView(R.id.edt_authCode)
    EditText edtAuthCode;
    @BindView(R.id.tv_getCoude)
    TextView tvGetCoude;
    @BindView(R.id.edt_pwd0)
    EditText edtPwd0;
    @BindView(R.id.edt_pwd1)
    EditText edtPwd1;
    @BindView(R.id.edt_inviteCode)
    EditText edtInviteCode;

    private IRegisterPres registerPres;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_register);
        ButterKnife.bind(this);
        // The activity is passed twice: once as a context and once as the IRegisterView the
        // presenter reads from and calls back.
        registerPres = new IRegisterImpl(this, this);
    }

    @OnClick({R.id.iv_back, R.id.tv_getCoude, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_getCoude:
                // The presenter reads the number itself through getPhoneNum, so nothing is passed
                // here.
                registerPres.getAuthCode();
                break;
            case R.id.btn_next:
                registerPres.next();
                break;
        }
    }

    @Override
    public String getPhoneNum() {
        // Each getter returns the raw text, untrimmed. All checks are left to the presenter.
        return edtPhoneNum.getText().toString();
    }

    @Override
    public String getAuthCode() {
        return edtAuthCode.getText().toString();
    }

    @Override
    public String getPwd0() {
        return edtPwd0.getText().toString();
    }

    @Override
    public String getPwd1() {
        return edtPwd1.getText().toString();
    }

    @Override
    public String getInviteCode() {
        return edtInviteCode.getText().toString();
    }

    @Override
    public void toPersonalInfoActivity(RegisterEventBean registerEventBean) {
        // Sticky, so PersonalInfoActivity finds it when it starts.
        EventBus.getDefault().postSticky(registerEventBean);
        startActivity(new Intent(this, PersonalInfoActivity.class));
    }

    @Override
    public void forgotSucess() {
        // The login page is started before finishAllActivity closes every screen in AppManager's
        // stack, this one included.
        startActivity(new Intent(this, LoginActivity.class));
        AppManager.getAppManager().finishAllActivity();
    }

    @Override
    public void showText(String text) {
        ToastUtil.showShort(this, text);
    }

    @Override
    public void setAuthCodeText(String text, boolean isClickable) {
        // The label and clickability change together. This lets the presenter show a text while
        // the button is disabled, then restore it later.
        tvGetCoude.setText(text);
        tvGetCoude.setClickable(isClickable);
    }
}
