package com.elvatra.mvpframework.view.bottomView;

/**
 * The design screen that the bottom bar's sizes are given for: 720 x 1280 px at density 2
 * (xhdpi). {@link BottomUtil} scales the sizes from it to the device.
 */
public class BottomConfig {
    public static final float UI_WIDTH = 720f;
    public static final float UI_HEIGHT = 1280f;
    public static final float UI_DENSITY = 2.0f;
}
