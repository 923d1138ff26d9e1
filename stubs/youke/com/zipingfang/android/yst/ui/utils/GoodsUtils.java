// Stand-in for the Youke customer-service SDK's GoodsUtils (com.zipingfang, a chat service that
// can't be had): with no chat service, opening the chat says so in a toast.
package com.zipingfang.android.yst.ui.utils;

import android.content.Context;
import android.widget.Toast;

public class GoodsUtils {
    public static void showChatActivity(Context context, Object goods) {
        Toast.makeText(context, "在线客服暂不可用", Toast.LENGTH_SHORT).show();
    }
}
