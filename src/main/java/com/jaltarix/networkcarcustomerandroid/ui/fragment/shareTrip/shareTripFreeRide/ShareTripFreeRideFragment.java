/*
 * Builds the free-ride trip screen as a tabbed pager. initView finds the pager and the tab strip.
 * initData then creates five child list fragments, each given an order-status code, wraps them in
 * a pager adapter and links the tab strip so that titles match pages by position. No presenter is
 * used.
 */
package com.jaltarix.networkcarcustomerandroid.ui.fragment.shareTrip.shareTripFreeRide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.flyco.tablayout.SlidingTabLayout;
import com.renvaren.base.base.BaseFragment;
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.networkcarcustomerandroid.ui.fragment.shareTrip.shareTripFreeRide.child.FreeRideChildFragment;

import java.util.ArrayList;
import java.util.List;

public class ShareTripFreeRideFragment extends BaseFragment {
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
        List<Fragment> fragments=new ArrayList<>();
        // Codes and titles pair up by index: "-1" with All, "0" with awaiting payment, "1" with
        // paid, "2" with completed and "3" with cancelled. Each code reaches the child as its type
        // argument.
        fragments.add(new FreeRideChildFragment("-1"));
        fragments.add(new FreeRideChildFragment("0"));
        fragments.add(new FreeRideChildFragment("1"));
        fragments.add(new FreeRideChildFragment("2"));
        fragments.add(new FreeRideChildFragment("3"));
        String[]   titles=new String[]{"全部", "待支付", "已支付", "已完成", "已取消"};

        // The adapter hands out the prebuilt instances from the list rather than creating a new
        // fragment for each position.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
            @Override
            public int getCount() {
                // Both branches give the list size, so an empty list yields 0 pages.
                return fragments.isEmpty() ? 0 : fragments.size();
            }
        };

        mViewPager.setAdapter(adapter);

        // This runs after setAdapter because the tab strip reads its page count from the pager's
        // adapter. The titles array needs one entry per page.
        mSlidingTabLayout.setViewPager(mViewPager,titles);

    }

    @Override
    public int getContentView() {
        return R.layout.fragment_share_trip_free_ride;
    }

    @Override
    protected XBasePresenter createPresenter() {
        // No presenter is created for this screen, so null is returned.
        return null;
    }
}
