package com.app.tchwyyj.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.app.tchwyyj.base.MyBaseActivity;
import com.app.tchwyyj.utils.AppManager;

/**
 * Base of the app's screens: keeps each one in AppManager's stack, so that finishAllActivity
 * closes them all, and gives subclasses mContext.
 */
public class BaseActivity extends MyBaseActivity {
    protected Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }
}
