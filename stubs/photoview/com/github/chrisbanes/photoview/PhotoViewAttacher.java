// Stand-in for com.github.chrisbanes' PhotoViewAttacher (not served): watches the ImageView's
// touches; a tap (a touch that does not move) on the shown picture goes to the photo-tap
// listener, a tap beside it to the outside-tap listener.
package com.github.chrisbanes.photoview;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener {
    private final ImageView imageView;
    private OnPhotoTapListener photoTapListener;
    private OnOutsidePhotoTapListener outsideListener;
    private float downX, downY;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnOutsidePhotoTapListener(OnOutsidePhotoTapListener listener) {
        outsideListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - downX, event.getY() - downY) < ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
            // A tap is reported as soon as the finger lifts, unlike PhotoView, which confirms a
            // single tap only after the double-tap timeout and also zooms and pans the picture.
            tap(event.getX(), event.getY());
        }
        return true;
    }

    private void tap(float x, float y) {
        Drawable d = imageView.getDrawable();
        if (d != null) {
            RectF shown = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            imageView.getImageMatrix().mapRect(shown);
            shown.offset(imageView.getPaddingLeft(), imageView.getPaddingTop());
            if (shown.contains(x, y)) {
                if (photoTapListener != null) {
                    photoTapListener.onPhotoTap(imageView, (x - shown.left) / shown.width(), (y - shown.top) / shown.height());
                }
                return;
            }
        }
        if (outsideListener != null) outsideListener.onOutsidePhotoTap(imageView);
    }
}
