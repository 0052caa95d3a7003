package com.elvatra.mvpframework.view.viewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping between pages can be switched off; pages can then only be changed
 * with setCurrentItem.
 */
public class XViewPager extends ViewPager {
    private boolean scrollable = true;

    public XViewPager(Context context) {
        super(context);
    }

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Whether the user can swipe between pages.
     */
    public void setScrollble(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * Same as {@link #setScrollble(boolean)}.
     */
    public void setPagingEnabled(boolean enabled) {
        this.scrollable = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
