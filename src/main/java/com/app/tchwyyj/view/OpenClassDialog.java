/*
 * Dialog that inflates the caller's layout in the given theme, fills its title and content views,
 * and closes when the confirm view is tapped.
 */
package com.app.tchwyyj.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.tchwyyj.R;

/**
 * Information dialog with a title, a message and one "知道了" button that closes it.
 */
public class OpenClassDialog extends Dialog {

    public OpenClassDialog(Context context, int themeResId, int layoutResId, String title, String content) {
        super(context, themeResId);
        // The layout must contain tv_dialog_title, tv_dialog_content and tv_dialog_confirm,
        // because each is looked up and used without a check.
        setContentView(layoutResId);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(content);
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
