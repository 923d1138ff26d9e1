/*
 * Provides the screen for recovering or changing a password by phone number, verification code and
 * a new password entered twice. On creation it binds views, then reads an optional sticky String
 * event as the title. When that title is "修改密码", the phone field is filled from the logged-in user
 * and locked. The ForgotImpl presenter receives this activity as its IForgotView. It reads the
 * four inputs through the getters and reports back through showText, setAuthCodeText and
 * forgotSucess.
 */
package com.app.tchwyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.MyApplication;
import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.view.IForgotView;
import com.app.tchwyyj.presenter.ForgotImpl;
import com.app.tchwyyj.presenter.pres.IForgotPres;
import com.app.tchwyyj.utils.AppManager;
import com.app.tchwyyj.utils.FormValidationUtil;
import com.app.tchwyyj.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class ForgotActivity extends BaseActivity implements IForgotView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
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
    @BindView(R.id.btn_makeSure)
    Button btnMakeSure;

    /**
     * Created in init, so it is null until onCreate has run; the click handler relies on that
     * order.
     */
    private IForgotPres forgotPres;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_forgot);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because init writes to the bound views.
        init();
    }

    private void init() {
        // The caller supplies the title as a sticky String event; it is removed after reading so a
        // later screen does not pick up the same string.
        String title = EventBus.getDefault().getStickyEvent(String.class);
        if (title != null) {
            EventBus.getDefault().removeStickyEvent(String.class);
            tvTitle.setText(title);
        } else {
            tvTitle.setText("找回密码");
        }
        // Change-password mode fixes the phone number to the signed-in account, so the user cannot
        // request a code for another number.
        if (tvTitle.getText().equals("修改密码")) {
            edtPhoneNum.setText(MyApplication.user.getMobile());
            edtPhoneNum.setClickable(false);
            edtPhoneNum.setEnabled(false);
        }
        forgotPres = new ForgotImpl(this, this);

        // Checks the first password whenever the second field is touched, and marks the first
        // field with an error if its trimmed text fails FormValidationUtil.isPassword.
        edtPwd1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean pwdIsCorrect = FormValidationUtil.isPassword(edtPwd0.getText().toString().trim());
                if (!pwdIsCorrect) {
                    ToastUtil.showShort(mContext, "密码格式不正确！");
                    edtPwd0.setError("格式错误！");
                }
                // Returning false leaves the touch unconsumed, so the field still gains focus and
                // opens the keyboard.
                return false;
            }
        });


    }

    @OnClick({R.id.tv_getCoude, R.id.btn_makeSure, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tv_getCoude:
                forgotPres.getAuthCode();
                break;
            case R.id.btn_makeSure:
                forgotPres.submit();
                break;
        }
    }

    /**
     * These getters return raw untrimmed text; any trimming or matching of the two passwords is
     * left to the presenter.
     */
    @Override
    public String getPhoneNum() {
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
    public void forgotSucess() {
        // Opens the login screen, then finishes every activity that AppManager tracks.
        startActivity(new Intent(this, LoginActivity.class));
        AppManager.getAppManager().finishAllActivity();
    }

    @Override
    public void showText(String text) {
        ToastUtil.showShort(this, text);
    }

    @Override
    public void setAuthCodeText(String text, boolean isClickable) {
        tvGetCoude.setText(text);
        tvGetCoude.setClickable(isClickable);
    }
}
