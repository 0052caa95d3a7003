package com.renvaren.base.utils;

import android.content.Context;

/**
 * Screen sizes and dp to pixel conversion.
 */
public class DisplayUtil {

    /**
     * dp to pixels at the screen's density, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * The screen width in pixels.
     */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The screen height in pixels.
     */
    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
