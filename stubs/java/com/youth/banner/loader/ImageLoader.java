package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Stand-in (stubs/) for the Banner library, which no registry serves here: makes the view of one banner page and fills it with its image. */
public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
