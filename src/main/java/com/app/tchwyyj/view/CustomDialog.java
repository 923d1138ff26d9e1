package com.app.tchwyyj.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.tchwyyj.R;
import com.app.tchwyyj.utils.DialogConfirmEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Confirmation dialog with a title and a message. "确定" posts a DialogConfirmEvent, which the screen that
 * opened it waits for to do its work (deleting the selected messages); "取消" only closes it.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId, int layoutResId, String title, String content) {
        super(context, themeResId);
        setContentView(layoutResId);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(content);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EventBus.getDefault().post(new DialogConfirmEvent("确定"));
            }
        });
    }
}
