// Stand-in for the Youke customer-service SDK's YoukeApi (com.zipingfang, a chat service that
// can't be had): there is no chat session to start or end.
package com.zipingfang.android.yst;

import android.content.Context;

public class YoukeApi {
    private static final YoukeApi INSTANCE = new YoukeApi();

    public static YoukeApi getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppStart(String appKey) {
    }

    public void setDebugModel(boolean debug) {
    }

    public void setRunInBackGround(boolean runInBackground) {
    }

    public void onAppDestroy() {
    }
}
