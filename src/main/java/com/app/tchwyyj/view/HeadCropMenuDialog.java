/*
 * Dialog with three entries, album, camera and cancel, that passes each tap, together with the
 * dialog itself, to the single registered MenuListener.
 */
package com.app.tchwyyj.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.app.tchwyyj.R;

/**
 * 头像菜单: album, camera or cancel. The buttons only call the listener; the listener decides
 * whether to dismiss.
 */
public class HeadCropMenuDialog extends Dialog implements View.OnClickListener {

    /**
     * Set by addMenuListener, where a later call replaces the earlier one; it must be set before
     * any entry is tapped, because onClick calls it without a null check.
     */
    private MenuListener menuListener;

    public HeadCropMenuDialog(Context context) {
        super(context, R.style.mystyle);
        setContentView(R.layout.dialog_head_crop_menu);
        findViewById(R.id.tv_album).setOnClickListener(this);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void addMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(View v) {
        // Each entry maps to one listener method, and taps on any other view are ignored.
        switch (v.getId()) {
            case R.id.tv_album:
                menuListener.clickAlbum(this);
                break;
            case R.id.tv_camera:
                menuListener.clickCamera(this);
                break;
            case R.id.tv_cancel:
                menuListener.clickCancel(this);
                break;
        }
    }

    public interface MenuListener {
        void clickAlbum(HeadCropMenuDialog dialog);

        void clickCamera(HeadCropMenuDialog dialog);

        void clickCancel(HeadCropMenuDialog dialog);
    }
}
