/*
 * Empty subclass of the Umeng share callback activity that adds no behaviour.
 */
package com.app.tchwyyj;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
