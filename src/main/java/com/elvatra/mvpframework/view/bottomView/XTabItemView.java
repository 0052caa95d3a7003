package com.elvatra.mvpframework.view.bottomView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of {@link XBottomTabView}: a label with its icon above it (or at any side), centred.
 */
public class XTabItemView extends LinearLayout {
    private final TextView textView;
    private int index;
    private Drawable left, top, right, bottom;
    /**
     * Icon bounds in pixels; all zero means each icon's own size.
     */
    private int boundsLeft, boundsTop, boundsRight, boundsBottom;

    public XTabItemView(Context context) {
        this(context, null);
    }

    public XTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Sets the tab's position in the bar and its label.
     */
    public void init(int index, String text) {
        this.index = index;
        textView.setText(text);
    }

    public int getIndex() {
        return index;
    }

    public void setTabCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        applyDrawables();
    }

    /**
     * Gives every icon these bounds (pixels) from now on; all zero restores each icon's own size.
     */
    public void setTabCompoundDrawablesBounds(int left, int top, int right, int bottom) {
        boundsLeft = left;
        boundsTop = top;
        boundsRight = right;
        boundsBottom = bottom;
        applyDrawables();
    }

    private void applyDrawables() {
        if (boundsLeft == 0 && boundsTop == 0 && boundsRight == 0 && boundsBottom == 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
            return;
        }
        for (Drawable drawable : new Drawable[]{left, top, right, bottom}) {
            if (drawable != null) {
                drawable.setBounds(boundsLeft, boundsTop, boundsRight, boundsBottom);
            }
        }
        textView.setCompoundDrawables(left, top, right, bottom);
    }

    public void setTabTextColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * The size is in design pixels ({@link BottomConfig}), scaled to this screen.
     */
    public void setTabTextSize(int size) {
        BottomUtil.setTextSize(textView, size);
    }

    public void setTabBackgroundResource(int resId) {
        setBackgroundResource(resId);
    }

    public void setTabBackgroundDrawable(Drawable drawable) {
        setBackground(drawable);
    }
}
