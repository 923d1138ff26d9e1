// Stand-in for Umeng's MobclickAgent (com.umeng.analytics, an analytics service): page-time
// reports go nowhere. The served com.umeng.umsdk:analytics 8.0.0 fails bytecode verification
// under Robolectric (VerifyError in UMGlobalContext), so it can't be used.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
