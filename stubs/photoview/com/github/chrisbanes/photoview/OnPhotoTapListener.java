// Stand-in for com.github.chrisbanes' OnPhotoTapListener (not served): a tap on the picture, at
// x and y as fractions of its width and height.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
