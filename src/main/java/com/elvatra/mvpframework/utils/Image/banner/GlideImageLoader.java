/*
 * Hands each banner image to Glide, which loads the given path object into the banner's ImageView
 * using the context passed in.
 */
package com.elvatra.mvpframework.utils.Image.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * glide图片加载工具类
 */
public class GlideImageLoader extends ImageLoader {
    public GlideImageLoader() {
        super();
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
