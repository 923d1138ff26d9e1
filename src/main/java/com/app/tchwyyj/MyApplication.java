package com.app.tchwyyj;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.app.tchwyyj.bean.RegisterBean;
import com.app.tchwyyj.utils.SPUtils;
import com.google.gson.Gson;

/**
 * Holds the application context and the logged-in teacher. The teacher saved at the last login
 * (pref "user") is restored at start.
 */
public class MyApplication extends Application {
    public static RegisterBean user;
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        String json = SPUtils.get(context, "user", "").toString();
        if (!TextUtils.isEmpty(json)) {
            user = new Gson().fromJson(json, RegisterBean.class);
        }
    }

    public static Context getContext() {
        return context;
    }
}
