package com.renvaren.base.tab.base;

import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * Reloads the tab whose page becomes selected. The list holds the tabs in page order.
 */
public class BaseOnPageChangeListener implements ViewPager.OnPageChangeListener {
    private final List<BaseTab> mTabs;

    public BaseOnPageChangeListener(List<BaseTab> tabs) {
        this.mTabs = tabs;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mTabs.get(position).UpdateView();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
