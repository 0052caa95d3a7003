/*
 * Frame layout wrapping one inflated text item whose label and background drawable are set through
 * chained calls. The static nor and sel hold two drawable ids that callers can pass in.
 */
package com.jaltarix.shuttle_bus.routerselect;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaltarix.shuttle_bus.R;

public class SelView extends FrameLayout {

    private TextView tvItem;

    public static int nor = R.drawable.shape_transparent_26;
    public static int sel = R.drawable.shape_btn_login_26;

    public SelView(Context context) {
        super(context);
        // Both constructors inflate view_sel into this frame and look up tv_item, so the setters
        // work whichever constructor ran.
        LayoutInflater.from(context).inflate(R.layout.view_sel, this, true);
        tvItem = (TextView) findViewById(R.id.tv_item);
    }

    public SelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_sel, this, true);
        tvItem = (TextView) findViewById(R.id.tv_item);
    }

    /**
     * Returns this for chaining; resId must name a drawable resource.
     */
    public SelView setTextAndBg(String text, int resId) {
        tvItem.setText(text);
        tvItem.setBackground(ContextCompat.getDrawable(getContext(), resId));
        return this;
    }

    public SelView setBg(int resId) {
        tvItem.setBackground(ContextCompat.getDrawable(getContext(), resId));
        return this;
    }
}
