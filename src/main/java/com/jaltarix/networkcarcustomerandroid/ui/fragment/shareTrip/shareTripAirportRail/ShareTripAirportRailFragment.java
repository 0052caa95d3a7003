/*
 * Builds a tabbed trip list of five AirportRailChildFragment pages, each given a status code,
 * shown in a ViewPager whose tabs come from a SlidingTabLayout. The page list and the title array
 * are matched by index, so code "-1" is the 全部 (all) tab and code "3" the 已取消 (cancelled) tab. No
 * presenter or listeners are used.
 */
package com.jaltarix.networkcarcustomerandroid.ui.fragment.shareTrip.shareTripAirportRail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.flyco.tablayout.SlidingTabLayout;
import com.renvaren.base.base.BaseFragment;
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.networkcarcustomerandroid.ui.fragment.shareTrip.shareTripAirportRail.child.AirportRailChildFragment;

import java.util.ArrayList;
import java.util.List;

public class ShareTripAirportRailFragment extends BaseFragment {

    private ViewPager mViewPager;

    private SlidingTabLayout mSlidingTabLayout;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.mSlidingTabLayout);
    }

    @Override
    protected void initData() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new AirportRailChildFragment("-1"));
        fragments.add(new AirportRailChildFragment("0"));
        fragments.add(new AirportRailChildFragment("1"));
        fragments.add(new AirportRailChildFragment("2"));
        fragments.add(new AirportRailChildFragment("3"));

        String[] ss = new String[]{"全部", "待支付", "已支付", "已完成", "已取消"};

        //viewpager的适配器
        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.isEmpty() ? 0 : fragments.size();
            }
        };

        // The adapter must be set first: SlidingTabLayout.setViewPager rejects a pager without an
        // adapter, and a title array whose length differs from the page count.
        mViewPager.setAdapter(mAdapter);
        mSlidingTabLayout.setViewPager(mViewPager, ss);
    }

    @Override
    protected XBasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_share_trip_airport_rail;
    }

    @Override
    protected void initListener() {
    }
}
