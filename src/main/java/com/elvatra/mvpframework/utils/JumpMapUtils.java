package com.elvatra.mvpframework.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands navigation over to a map app.
 */
public class JumpMapUtils {
    private static final String GD_PACKAGE = "com.autonavi.minimap";

    /**
     * Starts AMap's navigation to (lat, lon), AMap (GCJ-02) coordinates, with poiName as the
     * destination's name and sourceApplication as the caller's label. Returns false when AMap is
     * not installed, so the caller can fall back, e.g. to the web map.
     */
    public static boolean jumpGD(Activity activity, String lat, String lon, String sourceApplication, String poiName) {
        Uri uri = new Uri.Builder()
                .scheme("androidamap")
                .authority("navi")
                .appendQueryParameter("sourceApplication", sourceApplication)
                .appendQueryParameter("poiname", poiName)
                .appendQueryParameter("lat", lat)
                .appendQueryParameter("lon", lon)
                .appendQueryParameter("dev", "0")
                .appendQueryParameter("style", "2")
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage(GD_PACKAGE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
