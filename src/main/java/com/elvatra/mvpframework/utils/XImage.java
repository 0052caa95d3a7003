package com.elvatra.mvpframework.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images into views with Glide.
 */
public class XImage {
    /**
     * Fits the whole image into the view.
     */
    public void loadFitImage(Activity activity, String url, ImageView view) {
        Glide.with(activity).load(url).fitCenter().into(view);
    }
}
