/*
 * Shows a tabbed pager of free-ride trips, with one page per order status. A share type comes in
 * through the constructor, is kept in the fragment arguments, and is read back in initView.
 * initData then builds five MyFreeRideFragment pages, each given a status code and that share
 * type, and binds them to the ViewPager and the SlidingTabLayout with one title per page.
 */
package com.jaltarix.center_module.ui.fragment.free_ride;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.renvaren.base.base.BaseFragment;
import com.jaltarix.center_module.R;
import com.jaltarix.center_module.ui.fragment.myFreeRide.MyFreeRideFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint is suppressed because the share type comes in through a constructor argument; it is also
 * kept in the arguments, as Android recreates fragments through the no-argument constructor.
 */
@SuppressLint("ValidFragment")
@Route(path = "/center/module/fragment/MyTripFreeRideFragment", name = "\u6211\u7684\u884c\u7a0b \u987a\u98ce\u62fc\u8f66")
public class MyTripFreeRideFragment extends BaseFragment<MyTripFreeRidePresenter> implements MyTripFreeRideView {
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    /**
     * Replaced from the arguments in initView, so the constructor's assignment only matters until
     * then.
     */
    private int mShareType=0;
    public MyTripFreeRideFragment() {
    }

    public MyTripFreeRideFragment(int shareType){
        this.mShareType=shareType;
        // Kept in the arguments too, which the system hands back when it rebuilds the fragment.
        Bundle args = new Bundle();
        args.putInt("shareType", shareType);
        setArguments(args);
    }
    @Override
    protected MyTripFreeRidePresenter createPresenter() {
        return new MyTripFreeRidePresenter();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_my_trip_free_ride;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Reading from the arguments gives the same value after the system rebuilds the fragment;
        // this expects creation through the int constructor, since that is what sets them.
        mShareType = getArguments().getInt("shareType");
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.mSlidingTabLayout);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        List<Fragment> fragments = new ArrayList<>();
        // Status codes "-1" through "3" pair by index with the titles in ss, so reordering one
        // list means reordering the other.
        fragments.add(new MyFreeRideFragment("-1",mShareType));
        fragments.add(new MyFreeRideFragment("0",mShareType));
        fragments.add(new MyFreeRideFragment("1",mShareType));
        fragments.add(new MyFreeRideFragment("2",mShareType));
        fragments.add(new MyFreeRideFragment("3",mShareType));
        String[] ss = {"\u5168\u90e8","\u5f85\u652f\u4ed8","\u5df2\u652f\u4ed8","\u5df2\u5b8c\u6210","\u5df2\u53d6\u6d88"};

        // The child fragment manager is used because these pages live inside this fragment; the
        // adapter returns the prebuilt instances rather than creating new ones.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // With five pages this returns 5; for an empty list the check yields the same 0
                // that size() would.
                return fragments.isEmpty() ? 0 : fragments.size();
            }
        };
        mViewPager.setAdapter(fragmentPagerAdapter);
        // The titles are passed explicitly, and their count of five must match the adapter's page
        // count.
        mSlidingTabLayout.setViewPager(mViewPager,ss);
    }

}
