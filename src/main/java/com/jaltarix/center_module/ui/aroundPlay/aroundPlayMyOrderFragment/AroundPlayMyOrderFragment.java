/*
 * Order list page showing five pages, one per title, in a ViewPager with a sliding tab strip.
 * initListener builds a Tab1Tab for each title, passing its index, and binds their views to the
 * pager. Because of this, titles, baseTabs and the pager pages share one index order. The current
 * page is reloaded when the fragment resumes or becomes visible, and each tab's onDestroy runs
 * with the fragment's.
 */
package com.jaltarix.center_module.ui.aroundPlay.aroundPlayMyOrderFragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.renvaren.base.base.BaseFragment;
import com.renvaren.base.tab.base.BaseOnPageChangeListener;
import com.renvaren.base.tab.base.BaseTab;
import com.renvaren.base.tab.base.ViewPagerAdapter;
import com.jaltarix.center_module.R;
import com.jaltarix.center_module.ui.aroundPlay.aroundPlayMyOrderFragment.tab1.Tab1Tab;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的预约
 */
@SuppressLint("ValidFragment")
public class AroundPlayMyOrderFragment extends BaseFragment<AroundPlayMyOrderPresenter> implements AroundPlayMyOrderView {

    private int mShareType = 0;
    private ViewPager viewPager;
    private SlidingTabLayout mSlidingTabLayout;
    private List<String> titles = null;
    private List<View> mDataViews = null;
    private ViewPagerAdapter mAdapter;

    private List<BaseTab> baseTabs = null;

    public AroundPlayMyOrderFragment() {
    }

    public AroundPlayMyOrderFragment(int shareType) {
        this.mShareType = shareType;
    }

    @Override
    protected AroundPlayMyOrderPresenter createPresenter() {
        return new AroundPlayMyOrderPresenter();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_aroundplay_my_order;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        viewPager = findViewById(R.id.viewPager);
        mSlidingTabLayout = findViewById(R.id.mSlidingTabLayout);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // tab
        titles = new ArrayList<>();
        mDataViews = new ArrayList<>();
        baseTabs = new ArrayList<>();
        titles.add("全部");
        titles.add("待支付");
        titles.add("已支付");
        titles.add("已完成");
        titles.add("已取消");
        // Each index from 0 to 4 makes a Tab1Tab with that same index, so tab i sits at position i
        // in both baseTabs and mDataViews.
        for (int i = 0; i < titles.size(); i++) {
            View view = null;
            switch (i) {
                case 0:
                    baseTabs.add(0, new Tab1Tab(mContext, 0));
                    view = baseTabs.get(0).getView();
                    break;
                case 1:
                    baseTabs.add(1, new Tab1Tab(mContext, 1));
                    view = baseTabs.get(1).getView();
                    break;
                case 2:
                    baseTabs.add(2, new Tab1Tab(mContext, 2));
                    view = baseTabs.get(2).getView();
                    break;
                case 3:
                    baseTabs.add(3, new Tab1Tab(mContext, 3));
                    view = baseTabs.get(3).getView();
                    break;
                case 4:
                    baseTabs.add(4, new Tab1Tab(mContext, 4));
                    view = baseTabs.get(4).getView();
                    break;
                default:
                    break;
            }
            if (null != view) {
                view.setTag(titles.get(i));
                mDataViews.add(i, view);
            }
        }
        mAdapter = new ViewPagerAdapter(mDataViews);
        viewPager.setAdapter(mAdapter);
        // The limit equals the tab count (5), so every page stays in memory and none is rebuilt on
        // swipe.
        viewPager.setOffscreenPageLimit(titles.size());

        mSlidingTabLayout.setViewPager(viewPager, titles.toArray(new String[titles.size()]));
        viewPager.addOnPageChangeListener(new BaseOnPageChangeListener(baseTabs));
    }


    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible triggers a reload. Becoming hidden does nothing.
        if (isVisibleToUser) {
            refresh();
        }
    }

    /**
     * 刷新当前页面数据
     */
    private void refresh() {
        // Reloads only the page currently shown. If this runs before initListener has filled
        // baseTabs, as setUserVisibleHint can, the exception is caught and printed instead of
        // thrown.
        try {
            baseTabs.get(viewPager.getCurrentItem()).UpdateView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        int size = baseTabs.size();
        // Calls each tab's onDestroy in list order, after the fragment's own.
        for (int i = 0; i < size; i++) {
            baseTabs.get(i).onDestroy();
        }
    }
}
