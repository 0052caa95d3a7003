package com.elvatra.mvpframework.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images into views with Glide. The int after the url is a placeholder resource (shown while
 * loading and when loading fails) or a corner radius in pixels, as each method says.
 */
public class XImage {
    /**
     * Fits the whole image into the view.
     */
    public void loadFitImage(Activity activity, String url, ImageView view) {
        Glide.with(activity).load(url).fitCenter().into(view);
    }

    /**
     * Fits the whole image into the view.
     */
    public void loadFitImage(ImageView view, String url) {
        Glide.with(view).load(url).fitCenter().into(view);
    }

    /**
     * Crops the image to a circle, e.g. a head portrait.
     */
    public void loadCircleImage(ImageView view, String url, int placeholder) {
        Glide.with(view).load(url).apply(circle(placeholder)).into(view);
    }

    /**
     * Crops the image to a circle, e.g. a head portrait.
     */
    public void loadCircleImage(Context context, String url, ImageView view, int placeholder) {
        Glide.with(context).load(url).apply(circle(placeholder)).into(view);
    }

    private static RequestOptions circle(int placeholder) {
        return new RequestOptions().circleCrop().placeholder(placeholder).error(placeholder);
    }

    /**
     * Fills the view (center crop) with corners of radius pixels.
     */
    public void loadRoundImage(ImageView view, String url, int radius) {
        Glide.with(view).load(url).apply(round(radius)).into(view);
    }

    /**
     * Fills the view (center crop) with corners of radius pixels.
     */
    public void loadRoundImage(Context context, String url, ImageView view, int radius) {
        Glide.with(context).load(url).apply(round(radius)).into(view);
    }

    /**
     * Fills the view (center crop) with corners of radius pixels.
     */
    public void loadRoundImage(ImageView view, String url, int placeholder, int radius) {
        Glide.with(view).load(url).apply(round(radius).placeholder(placeholder).error(placeholder)).into(view);
    }

    private static RequestOptions round(int radius) {
        return new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radius));
    }

    /**
     * Fills the view, cropping the image's overflow around its centre.
     */
    public void loadCenterImage(Activity activity, String url, ImageView view, int placeholder) {
        Glide.with(activity).load(url).apply(new RequestOptions().centerCrop().placeholder(placeholder).error(placeholder)).into(view);
    }
}
