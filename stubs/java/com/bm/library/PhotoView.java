package com.bm.library;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in (stubs/) for the PhotoView library, which no registry serves here: an ImageView that
 * shows the picture. Zooming is left out; enable() changes nothing.
 */
public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public void enable() {
    }
}
