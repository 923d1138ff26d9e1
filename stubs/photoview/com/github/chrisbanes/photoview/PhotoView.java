// Stand-in for com.github.chrisbanes' PhotoView (not served): an ImageView showing the whole
// picture fitted in; taps are reported through a PhotoViewAttacher.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
