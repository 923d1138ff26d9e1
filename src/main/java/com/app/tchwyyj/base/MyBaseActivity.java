/*
 * Base FragmentActivity that removes the window title, colours the status bar and creates one
 * non-cancelable ProgressDialog for subclasses. The show and dismiss helpers check isShowing
 * first, so repeated calls do nothing extra. All dialog helpers can only be used after onCreate
 * has created the dialog.
 */
package com.app.tchwyyj.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.app.tchwyyj.utils.StatusBarUtil;

public class MyBaseActivity extends FragmentActivity {
    protected StatusBarUtil statusBarUtil;
    protected ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is added, so subclasses should call
        // setContentView only after super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setStatusBarColor();
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
    }

    protected void setStatusBarColor() {
        this.statusBarUtil = new StatusBarUtil();
        this.statusBarUtil.setStatusBarColor(this);
    }

    /**
     * 显示进度条
     */
    protected void showProgressDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage("正在加载数据...");
            progressDialog.show();
        }
    }

    /**
     * 显示进度条，消息保持不变
     */
    protected void showProgressDialog(String msg) {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 隐藏进度条
     */
    protected void dismissProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 设置进度条消息
     */
    protected void setProgressDialogMsg(String msg) {
        progressDialog.setMessage(msg);
    }
}
