/*
 * Shows one image full screen with pinch-zoom. The image URL is taken once from a sticky
 * ImageViewEvent and loaded with Glide. A tap on or outside the photo, or Back, closes the screen
 * with a fade-out animation.
 */
package com.app.tchwyyj.activity.photoView;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.BaseActivity;
import com.app.tchwyyj.event.ImageViewEvent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;

import org.greenrobot.eventbus.EventBus;

public class PhotoViewActivity extends BaseActivity {
    @BindView(R.id.iv_photo)
    PhotoView ivPhoto;
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    private ImageViewEvent imageEvent;
    private PhotoViewAttacher mAttacher;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_view);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The image URL arrives as a sticky ImageViewEvent, so the caller must post it before
        // starting this activity. Without it (e.g. recreated after process death), imageEvent is null
        // and the error picture shows.
        imageEvent = EventBus.getDefault().getStickyEvent(ImageViewEvent.class);
        // The sticky event is removed right after it is read, so a later opening of this screen
        // cannot pick up a URL meant for an earlier one.
        EventBus.getDefault().removeStickyEvent(ImageViewEvent.class);
        Glide.with(this)
                .load(imageEvent == null ? null : imageEvent.getImageUrl())
                .error(R.mipmap.touxiang)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(ivPhoto);
        // The attacher on ivPhoto supplies the tap callbacks. Both tap listeners below do the same
        // thing: close the screen.
        mAttacher = new PhotoViewAttacher(ivPhoto);
        mAttacher.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                PhotoViewActivity.this.finish();
                // Called after finish(), this replaces the default exit animation. The 0 means the
                // screen underneath gets no enter animation; only this one fades out.
                overridePendingTransition(0, R.anim.activity_alpha_out);
            }
        });
        mAttacher.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
            @Override
            public void onOutsidePhotoTap(ImageView imageView) {
                PhotoViewActivity.this.finish();
                overridePendingTransition(0, R.anim.activity_alpha_out);
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here so that the same fade-out is used as for a tap. All other keys go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.activity_alpha_out);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }
}
