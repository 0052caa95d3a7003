/*
 * Shows a tabbed pager of trip lists. initData builds five AroundPlayChildFragment pages, each
 * with a type code, and wraps them in a FragmentPagerAdapter on the child fragment manager. It
 * then binds the SlidingTabLayout to the pager with one title per page. initView must run before
 * initData, because initData uses the two views it looks up. No presenter is created.
 */
package com.jaltarix.networkcarcustomerandroid.ui.fragment.shareTrip.shareTripAroundPlay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.flyco.tablayout.SlidingTabLayout;
import com.renvaren.base.base.BaseFragment;
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.networkcarcustomerandroid.ui.fragment.shareTrip.shareTripAroundPlay.child.AroundPlayChildFragment;

import java.util.ArrayList;
import java.util.List;

public class ShareTripAroundPlayFragment extends BaseFragment {

    private ViewPager mViewPager;

    private SlidingTabLayout mSlidingTabLayout;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.mSlidingTabLayout);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The type codes, in order, are -1, 0, 1, 2 and 3, and their positions must line up with
        // mTitles below, since the tab at index i labels the page at index i.
        final List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new AroundPlayChildFragment("-1"));
        fragments.add(new AroundPlayChildFragment("0"));
        fragments.add(new AroundPlayChildFragment("1"));
        fragments.add(new AroundPlayChildFragment("2"));
        fragments.add(new AroundPlayChildFragment("3"));
        final String[] mTitles = {"全部", "待支付", "已支付", "已完成", "已取消"};
        // The child fragment manager is used because the pages are nested inside this fragment
        // rather than attached to the activity.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.isEmpty() ? 0 : fragments.size();
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        mSlidingTabLayout.setViewPager(mViewPager, mTitles);
    }

    @Override
    protected XBasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_share_trip_around_play;
    }
}
