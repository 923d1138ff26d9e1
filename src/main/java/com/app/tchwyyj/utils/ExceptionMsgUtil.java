/*
 * Maps a request failure to a short toast message chosen by the exception type.
 */
package com.app.tchwyyj.utils;

import android.content.Context;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * Tells the user in a toast why a request failed.
 */
public class ExceptionMsgUtil {
    public static void hintMsg(Context context, Throwable throwable) {
        String msg;
        // SocketTimeoutException is an IOException, so it must be tested first or it would get the
        // generic network message.
        if (throwable instanceof SocketTimeoutException) {
            msg = "网络连接超时，请稍后重试";
        } else if (throwable instanceof IOException) {
            msg = "网络连接失败，请检查网络";
        } else if (throwable instanceof HttpException) {
            // For example, an HTTP 500 reply shows the code 500 in the message.
            msg = "服务器错误(" + ((HttpException) throwable).code() + ")";
        } else if (throwable instanceof JsonParseException) {
            msg = "数据解析错误";
        } else {
            msg = "请求失败";
        }
        ToastUtil.showShort(context, msg);
    }
}
