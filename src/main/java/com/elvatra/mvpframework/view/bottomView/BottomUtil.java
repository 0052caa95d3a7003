/*
 * Converts design sizes into pixel sizes for the current screen. scaleValue first adjusts a size
 * by comparing the device's scaled density and short side with BottomConfig. It then passes the
 * result to scale, which multiplies it by the smaller of the short-side and long-side ratios to
 * the design width and height. setTextSize applies the final value to a TextView in raw pixels.
 */
package com.elvatra.mvpframework.view.bottomView;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

public class BottomUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        Resources mResources;
        // Without a context the system Resources are used, so metrics still come back.
        if (context == null) {
            mResources = Resources.getSystem();

        } else {
            mResources = context.getResources();
        }
        return mResources.getDisplayMetrics();
    }

    public static int scale(int w, int h, float pt) {
        // Zero returns 0 at once, before any ratio is computed.
        if (pt == 0) {
            return 0;
        }
        float scale = 1.0f;
        int wr = w;
        int hr = h;
        // Orders the sides so wr is the short one and hr the long one in either orientation; for
        // w=1920, h=1080 this gives wr=1080, hr=1920.
        if (wr > hr) {
            wr = hr;
            hr = w;
        }
        float wr2 = wr;
        // If reading the configuration throws, scale stays 1.0 and pt is only rounded.
        try {
            float uw = BottomConfig.UI_WIDTH;
            float uh = BottomConfig.UI_HEIGHT;
            scale = Math.min(wr2 / uw, hr / uh);
        } catch (Exception e) {
        }
        // For example, ratios of 0.5 and 0.6 give a scale of 0.5, so pt 30 becomes 15.
        float res = pt * scale;
        return Math.round(res);  //四舍五入
    }

    public static int scaleValue(Context context, float pt) {
        DisplayMetrics metrics = Utils.getDisplayMetrics(context);
        // 判断横竖:取短边是宽,长边是高
        int wr = metrics.widthPixels;
        int hr = metrics.heightPixels;

        // 以标称平板横向为定位,即宽为wr,高为hr
        if (wr > hr) {
            wr = metrics.heightPixels;
            hr = metrics.widthPixels;
        }

        // Worked factors with scaledDensity 2: equal density and a wider short side give 1.3 - 0.5
        // = 0.8, and a narrower one gives 1 - 0.5 = 0.5. A device density more than 0.5 below
        // UI_DENSITY gives 0.9, and any other mismatch, including a higher device density, gives
        // 0.95.
        if (metrics.scaledDensity == BottomConfig.UI_DENSITY) {
            // 相同的密度，实际宽与标称不同时按密度调整，否则不进行处理
            if (wr > BottomConfig.UI_WIDTH) {
                pt *= (1 + 0.3f - 1 / metrics.scaledDensity);
            } else if (wr < BottomConfig.UI_WIDTH) {
                pt *= (1 - 1 / metrics.scaledDensity);
            }
        } else if (BottomConfig.UI_DENSITY - metrics.scaledDensity > 0.5) {
            // 密度的相差超过0.5的时候::*0.9
            pt *= 0.9f;
        } else {
            // 密度的相差没有超过0.5的时候:*0.95
            pt *= 0.95f;
        }
        // The raw width and height are passed on and scale does its own swap, so the short-side
        // ordering above only feeds the density check.
        return scale(metrics.widthPixels, metrics.heightPixels, pt);
    }

    public static int scaleTextValue(Context context, float pt) {
        return scaleValue(context, pt);
    }

    public static void setTextSize(TextView tv, float pt) {
        int scale = scaleTextValue(tv.getContext(), pt);
        // Pixel units are used so the TextView does not scale the already scaled value by density
        // again.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale);
    }
}
