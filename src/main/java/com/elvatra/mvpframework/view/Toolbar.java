/*
 * Subclass of the support library Toolbar that adds nothing and takes its layout attributes
 * through the two-argument constructor.
 */
package com.elvatra.mvpframework.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The screens' title bar.
 */
public class Toolbar extends android.support.v7.widget.Toolbar {
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
