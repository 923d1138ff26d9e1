// Stand-in for com.github.chrisbanes' OnOutsidePhotoTapListener (not served): a tap on the view
// beside the picture.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
