package com.elvatra.mvpframework.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A card: its content on a rounded background (8dp corners) with a light shadow (2dp elevation,
 * Android 5.0 and later). The background is white unless the layout gives a colour, which is kept
 * and rounded; any other background drawable is used as it is.
 */
public class LCardView extends FrameLayout {
    private static final float RADIUS_DP = 8;
    private static final float ELEVATION_DP = 2;

    public LCardView(Context context) {
        this(context, null);
    }

    public LCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        Drawable background = getBackground();
        if (background == null || background instanceof ColorDrawable) {
            GradientDrawable rounded = new GradientDrawable();
            rounded.setColor(background == null ? Color.WHITE : ((ColorDrawable) background).getColor());
            rounded.setCornerRadius(RADIUS_DP * density);
            setBackground(rounded);
        }
        if (ViewCompat.getElevation(this) == 0) {
            ViewCompat.setElevation(this, ELEVATION_DP * density);
        }
    }
}
