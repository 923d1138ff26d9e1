/*
 * Error logging under a single tag; String.valueOf keeps a null message printable.
 */
package com.app.tchwyyj.utils;

import android.util.Log;

/**
 * 日志
 */
public class L {
    private static final String TAG = "tchwyyj";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
