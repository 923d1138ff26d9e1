package com.app.tchwyyj.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import com.app.tchwyyj.R;

/**
 * 沉浸式状态栏: on 5.0 and later the status bar takes the app's yellow; the content stays below it.
 */
public class StatusBarUtil {
    public void setStatusBarColor(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.color_text_yellow));
        }
    }
}
