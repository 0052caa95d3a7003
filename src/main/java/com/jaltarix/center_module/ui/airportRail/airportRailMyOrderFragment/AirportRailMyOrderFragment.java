/*
 * Tabbed list of the user's orders with five pages: all, awaiting payment, paid, completed and
 * cancelled. initListener creates one Tab1Tab per title, passing the title's index as its second
 * argument, and puts their views in a ViewPagerAdapter linked to the SlidingTabLayout. A
 * BaseOnPageChangeListener receives the same tab list. The current tab reloads through UpdateView
 * on resume and whenever the fragment becomes visible, and every tab is destroyed with the
 * fragment.
 */
package com.jaltarix.center_module.ui.airportRail.airportRailMyOrderFragment;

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
import com.jaltarix.center_module.ui.airportRail.airportRailMyOrderFragment.tab1.Tab1Tab;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint's ValidFragment check is silenced for the extra constructor; a fragment recreated by the
 * system goes through the no-arg constructor, so mShareType then falls back to 0.
 */
@SuppressLint("ValidFragment")
public class AirportRailMyOrderFragment extends BaseFragment<AirportRailMyOrderPresenter> implements AirportRailMyOrderView {

    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager viewPager;
    private int mShareType = 0;

    public AirportRailMyOrderFragment() {
    }

    public AirportRailMyOrderFragment(int mShareType) {
        this.mShareType = mShareType;
    }

    private List<String> titles = null;
    private ViewPagerAdapter mAdapter;
    private List<View> mDataViews = null;
    private List<BaseTab> baseTabs = null;

    @Override
    protected AirportRailMyOrderPresenter createPresenter() {
        return new AirportRailMyOrderPresenter();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_airportrail_my_order;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.mSlidingTabLayout);
    }

    @Override
    protected void initListener() {
        titles = new ArrayList<>();
        mDataViews = new ArrayList<>();
        baseTabs = new ArrayList<>();
        //初始化标题
        titles.add("全部");
        titles.add("待支付");
        titles.add("已支付");
        titles.add("已完成");
        titles.add("已取消");

        // The index i is used for the title, the tab's second argument and the list position, so
        // page i, title i and tab i stay aligned.
        for (int i = 0; i < titles.size(); i++) {
            View v = null;
            switch (i) {
                case 0:
                    baseTabs.add(0, new Tab1Tab(mContext, 0));
                    v = baseTabs.get(0).getView();
                    break;
                case 1:
                    baseTabs.add(1, new Tab1Tab(mContext, 1));
                    v = baseTabs.get(1).getView();
                    break;
                case 2:
                    baseTabs.add(2, new Tab1Tab(mContext, 2));
                    v = baseTabs.get(2).getView();
                    break;
                case 3:
                    baseTabs.add(3, new Tab1Tab(mContext, 3));
                    v = baseTabs.get(3).getView();
                    break;
                case 4:
                    baseTabs.add(4, new Tab1Tab(mContext, 4));
                    v = baseTabs.get(4).getView();
                    break;
                default:
                    break;

            }
            // With exactly five titles every index from 0 to 4 has a case, so a view is added for
            // each one.
            if (v != null) {
                v.setTag(titles.get(i));
                mDataViews.add(i, v);
            }
        }

        mAdapter = new ViewPagerAdapter(mDataViews);
        viewPager.setAdapter(mAdapter);
        // Keeps all five pages alive off-screen, so switching tabs does not rebuild their views.
        viewPager.setOffscreenPageLimit(titles.size()); // 设置缓存个数
        mSlidingTabLayout.setViewPager(viewPager, titles.toArray(new String[]{}));

        //页面滑动监听
        viewPager.addOnPageChangeListener(new BaseOnPageChangeListener(baseTabs));
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the visible tab each time the fragment resumes.
        refresh();
    }

    // 对用户可见时刷新当前页
    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        if (isUserVisible) {
            refresh();
        }
    }

    /**
     * baseTabs is null until initListener runs, and setUserVisibleHint can arrive earlier; the
     * exception from that call is caught and printed instead of crashing.
     */
    private void refresh() {
        try {
            baseTabs.get(viewPager.getCurrentItem())
                    .UpdateView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each tab is destroyed in turn to release what it holds.
        for (int i = 0, size = baseTabs.size(); i < size; i++) {
            baseTabs.get(i).onDestroy();
        }
    }
}
