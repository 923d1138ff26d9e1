/*
 * Wraps the dialog_hint layout; its setters change the message text, its colour and gravity and
 * the two button labels, and the ones that return this can be chained before show().
 */
package com.app.tchwyyj.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.tchwyyj.R;

/**
 * 提示对话框: a message with a cancel and a confirm button ("取消"/"确定" unless set).
 * The buttons only call the listener; the listener decides whether to dismiss.
 */
public class HintDialog extends Dialog implements View.OnClickListener {

    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvConfirm;
    /**
     * Optional; while it is null, either button simply dismisses the dialog.
     */
    private OnClickListener onClickListener;

    public HintDialog(Context context) {
        super(context, R.style.mystyle);
        setContentView(R.layout.dialog_hint);
        tvContent = findViewById(R.id.tv_hint_content);
        tvCancel = findViewById(R.id.tv_hint_cancel);
        tvConfirm = findViewById(R.id.tv_hint_confirm);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    public HintDialog setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    public void setTextColorContent(int color) {
        tvContent.setTextColor(color);
    }

    public void setContentGravity(int gravity) {
        tvContent.setGravity(gravity);
    }

    public HintDialog setCancelBtnText(String text) {
        tvCancel.setText(text);
        return this;
    }

    public HintDialog setConfirmBtnText(String text) {
        tvConfirm.setText(text);
        return this;
    }

    /**
     * The parameter type is the nested HintDialog.OnClickListener declared below, not View's or
     * DialogInterface's.
     */
    public HintDialog setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // With no listener, any tap closes the dialog. With one, tvCancel goes to onCancelClick
        // and every other click, which here can only come from tvConfirm, goes to onConfirmClick,
        // and the dialog stays open unless the listener dismisses it.
        if (onClickListener == null) {
            dismiss();
        } else if (v == tvCancel) {
            onClickListener.onCancelClick(this);
        } else {
            onClickListener.onConfirmClick(this);
        }
    }

    public interface OnClickListener {
        void onCancelClick(HintDialog dialog);

        void onConfirmClick(HintDialog dialog);
    }
}
