package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in (stubs/) for the FlycoTabLayout library, whose served version needs AndroidX's ViewPager
 * instead of the support one this app uses: a row of title tabs with an underline that follows a
 * support ViewPager; tapping a tab turns the pager to it.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private static final int SELECTED = 0xFFFFFFFF, NORMAL = 0xFFC8E6E3;
    private final LinearLayout tabs;
    private final Paint paint = new Paint();
    private ViewPager pager;
    private int position;
    private float offset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    /**
     * The library's tl_ XML attributes for indicator and tab text are not read here. The selected
     * tab text and the underline are always white, other tabs always one fixed colour, and the
     * underline always 20dp wide and 2dp high.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        paint.setColor(SELECTED);
    }

    /** Shows one tab per title; the pager's adapter must be set and have as many pages as titles. */
    public void setViewPager(ViewPager vp, String[] titles) {
        if (vp == null || vp.getAdapter() == null) throw new IllegalStateException("ViewPager or its adapter is null");
        if (titles == null || titles.length != vp.getAdapter().getCount())
            throw new IllegalStateException("Titles length must be the same as the page count");
        pager = vp;
        tabs.removeAllViews();
        int pad = dp(10);
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(index);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        vp.removeOnPageChangeListener(listener);
        vp.addOnPageChangeListener(listener);
        position = vp.getCurrentItem();
        offset = 0;
        update();
    }

    public void setCurrentTab(int index) {
        pager.setCurrentItem(index);
        position = index;
        offset = 0;
        update();
    }

    private final ViewPager.OnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
            position = pos;
            offset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int pos) {
            update();
        }
    };

    private void update() {
        int current = pager.getCurrentItem();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == current ? SELECTED : NORMAL);
        }
        View tab = tabs.getChildAt(current);
        if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabs.getChildAt(position);
        if (tab == null) return;
        float left = tab.getLeft(), right = tab.getRight();
        View next = tabs.getChildAt(position + 1);
        if (next != null && offset > 0) {
            left += offset * (next.getLeft() - left);
            right += offset * (next.getRight() - right);
        }
        float center = tabs.getLeft() + (left + right) / 2, half = dp(10);
        canvas.drawRect(center - half, getHeight() - dp(2), center + half, getHeight(), paint);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
