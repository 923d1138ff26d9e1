/*
 * Login screen that collects a phone number and password, hands them to an ILoginPres through the
 * ILoginView getters, and opens MainActivity on success. On start it pre-fills both fields from
 * values stored under "phone" and "pwd" in SPUtils. Two eye icons toggle the password between
 * hidden and plain text, and two links open the forgot-password and registration screens.
 */
package com.app.tchwyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.view.ILoginView;
import com.app.tchwyyj.presenter.ILoginImpl;
import com.app.tchwyyj.presenter.pres.ILoginPres;
import com.app.tchwyyj.utils.SPUtils;
import com.app.tchwyyj.utils.ToastUtil;

public class LoginActivity extends BaseActivity implements ILoginView {
    @BindView(R.id.iv_controlPwd0)
    ImageView ivControlPwd0;
    @BindView(R.id.iv_controlPwd1)
    ImageView ivControlPwd1;
    @BindView(R.id.edt_userName)
    EditText edtUserName;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    private ILoginPres loginPres;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        ButterKnife.bind(this);
        init();
        fillSavedLogin();
    }

    /**
     * Each stored value is copied into its field only when it is non-null and not an empty string.
     * When nothing is stored, the fields keep their layout text.
     */
    private void fillSavedLogin() {
        if (SPUtils.get(this, "phone", "") != null && !SPUtils.get(this, "phone", "").equals("")) {
            edtUserName.setText((String) SPUtils.get(this, "phone", ""));
        }
        if (SPUtils.get(this, "pwd", "") != null && !SPUtils.get(this, "pwd", "").equals("")) {
            edtPwd.setText((String) SPUtils.get(this, "pwd", ""));
        }
    }

    private void init() {
        // Created in onCreate, so the presenter exists before any click can reach
        // loginPres.login().
        loginPres = new ILoginImpl(this, this);
    }

    @OnClick({R.id.iv_back,R.id.iv_controlPwd0, R.id.iv_controlPwd1, R.id.btn_login, R.id.tv_forget, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // iv_controlPwd0 reveals the password and is swapped for iv_controlPwd1, which hides
            // it again. The two branches keep exactly one of the icons visible.
            case R.id.iv_controlPwd0:
                ivControlPwd0.setVisibility(View.GONE);
                ivControlPwd1.setVisibility(View.VISIBLE);
                edtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // Puts the cursor back at the end after the transformation is replaced, so further
                // typing appends to the password.
                edtPwd.setSelection(edtPwd.getText().length());
                break;
            case R.id.iv_controlPwd1:
                ivControlPwd1.setVisibility(View.GONE);
                ivControlPwd0.setVisibility(View.VISIBLE);
                edtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                edtPwd.setSelection(edtPwd.getText().length());
                break;
            case R.id.btn_login:
                loginPres.login();
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, ForgotActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    @Override
    public String getPhoneNum() {
        // Trimmed, so spaces around the typed number are not passed on.
        return edtUserName.getText().toString().trim();
    }

    @Override
    public String getPwd() {
        // Also trimmed, so leading or trailing spaces typed in the password are dropped before
        // login.
        return edtPwd.getText().toString().trim();
    }

    @Override
    public void showText(String text) {
        ToastUtil.showShort(mContext, text);
    }

    @Override
    public void loginSucess() {
        SPUtils.put(this, "quit", "false");//登录成功tag置false
        // Calling finish() removes the login screen, so pressing Back on the main screen does not
        // return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void showProgress() {
        setProgressDialogMsg("登录中...");
        showProgressDialog();
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }

    @Override
    public EditText getEdtUserName() {
        // Returns the bound widget itself rather than its text.
        return edtUserName;
    }

    @Override
    public EditText getEdtPwd() {
        return edtPwd;
    }
}
