// Stand-in for Banner 1.x's ImageLoader (com.youth.banner, not served): the app's way of
// putting one banner image into a view.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
