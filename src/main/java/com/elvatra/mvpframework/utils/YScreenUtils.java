package com.elvatra.mvpframework.utils;

import android.content.Context;

/**
 * Conversions between screen units.
 */
public class YScreenUtils {
    /**
     * Pixels to sp, e.g. for TextView.setTextSize(float), which takes sp.
     */
    public static float px2sp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * dp to whole pixels, rounded.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
