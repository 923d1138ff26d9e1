/*
 * Settings screen that sends each tap to one of three places: the personal-info editor, the
 * password-change screen, or a logout that wipes the stored session and returns to login. Both
 * editor routes post a sticky EventBus value before they start the next activity, so the new
 * screen can read it in its own onCreate.
 */
package com.app.tchwyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.MyApplication;
import com.app.tchwyyj.R;
import com.app.tchwyyj.event.PersonalInfoEvent;
import com.app.tchwyyj.utils.AppManager;
import com.app.tchwyyj.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置: personal info, change password, log out.
 */
public class SetActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_set);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.lin_personalInfo, R.id.lin_changePwd, R.id.btn_quit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lin_personalInfo:
                // PersonalInfoActivity edits the logged-in user in this mode.
                PersonalInfoEvent personalInfoEvent = new PersonalInfoEvent();
                personalInfoEvent.setHomePageCome(true);
                // Posted sticky rather than plainly because the receiving activity does not exist
                // yet; a sticky event stays stored until it is removed.
                EventBus.getDefault().postSticky(personalInfoEvent);
                startActivity(new Intent(mContext, PersonalInfoActivity.class));
                break;
            case R.id.lin_changePwd:
                // ForgotActivity reads this title and locks the phone to the user's.
                EventBus.getDefault().postSticky("修改密码");
                startActivity(new Intent(mContext, ForgotActivity.class));
                break;
            case R.id.btn_quit:
                // Logout clears the in-memory user and blanks the stored id, token and user, so
                // requests later built from SPUtils send empty credentials; the quit flag is
                // stored as the string "true".
                MyApplication.user = null;
                SPUtils.put(this, "id", "");
                SPUtils.put(this, "token", "");
                SPUtils.put(this, "user", "");
                SPUtils.put(this, "quit", "true");//退出登录tag置true
                startActivity(new Intent(mContext, LoginActivity.class));
                // startActivity only queues the launch, so LoginActivity is not yet created when
                // the open activities, this one included, are finished here.
                AppManager.getAppManager().finishAllActivity();
                break;
        }
    }
}
