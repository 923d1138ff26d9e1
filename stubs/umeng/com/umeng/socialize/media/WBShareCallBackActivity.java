// Stand-in for Umeng share's WBShareCallBackActivity (com.umeng.socialize, a Weibo share service
// that can't be had): nothing comes back from Weibo, so it just closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
