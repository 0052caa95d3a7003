/*
 * Hosts a four-page trip screen: a ViewPager over order fragments, with four labels in a
 * horizontal scroll strip acting as tabs. An int share type read from the launch intent goes into
 * every fragment's constructor. Tab clicks and page swipes both end in setState, which highlights
 * one label, scrolls the strip and turns the pager, so label indices and fragment order must stay
 * aligned. A separate invoice label opens the invoice screen.
 */
package com.jaltarix.center_module.ui.activity.my_trip;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvaren.base.base.BaseActivity;
import com.jaltarix.center_module.R;
import com.jaltarix.center_module.ui.airportRail.airportRailMyOrderFragment.AirportRailMyOrderFragment;
import com.jaltarix.center_module.ui.aroundPlay.aroundPlayMyOrderFragment.AroundPlayMyOrderFragment;
import com.jaltarix.center_module.ui.fragment.free_ride.MyTripFreeRideFragment;
import com.jaltarix.center_module.ui.fragment.shuttle_bus.MyTripShuttleBusFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/center/module/MyTripActivity", name = "我的行程")
public class MyTripActivity extends BaseActivity<MyTripPresenter> implements MyTripView {
    private TextView mTvFreeRide, mTvShuttleBus, mTvInvoice, tv_aroundplay, tv_airportRail;
    private ViewPager mViewPager;    //ViewPager布局类
    /**
     * Package-private so the injector class in this package can assign it. It stays 0 when the
     * intent carries no "shareType".
     */
    @Autowired(name = "shareType", desc = "type")
    int mShareType = 0;

    private HorizontalScrollView horizontalScrollView;

    @Override
    protected MyTripPresenter createPresenter() {
        return new MyTripPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_trip;
    }

    @Override
    protected void initView() {
        // Must run before initData reads mShareType, or the fragments would be built with the
        // default 0.
        ARouter.getInstance().inject(this);
        mTvFreeRide = findViewById(R.id.tv_free_ride);
        mTvShuttleBus = findViewById(R.id.tv_shuttle_bus);
        mTvInvoice = findViewById(R.id.tv_invoice);
        mViewPager = findViewById(R.id.mViewPager);
        tv_aroundplay = findViewById(R.id.tv_aroundplay);
        tv_airportRail = findViewById(R.id.tv_airportRail);
        horizontalScrollView =  findViewById(R.id.horizontalScrollView);
    }

    @Override
    protected void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted label in step with swipes. setState then sets the pager to
                // the page it already shows, which ViewPager treats as no change, so this does not
                // loop back here.
                setState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        // List position is the page index: MyTripFreeRideFragment 0, MyTripShuttleBusFragment 1,
        // AroundPlayMyOrderFragment 2 and AirportRailMyOrderFragment 3, matching the indices used
        // in onClick.
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MyTripFreeRideFragment(mShareType));
        fragments.add(new MyTripShuttleBusFragment(mShareType));
        fragments.add(new AroundPlayMyOrderFragment(mShareType));
        fragments.add(new AirportRailMyOrderFragment(mShareType));

        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
            @Override
            public int getCount() {
                // Yields 4 for the list built above.
                return fragments.isEmpty() ? 0 : fragments.size();
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        setState(0);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_free_ride) {
            setState(0);
        } else if (id == R.id.tv_shuttle_bus) {
            setState(1);
        } else if(id == R.id.tv_aroundplay){
            setState(2);
        } else if (id == R.id.tv_airportRail) {
            setState(3);
        } else if (id == R.id.tv_invoice) {
            ARouter.getInstance().build("/center/module/MyInvoiceActivity").navigation();
        }
    }

    /**
     * Clears all four highlights, then selects the one for type. Types 0 and 1 scroll the strip
     * fully left and types 2 and 3 scroll it fully right, so type 3, for example, selects
     * tv_airportRail and brings the strip's right end into view. An index outside 0 to 3 selects
     * no label and scrolls nothing.
     */
    private void setState(int type) {
        mTvFreeRide.setSelected(false);
        mTvShuttleBus.setSelected(false);
        tv_aroundplay.setSelected(false);
        tv_airportRail.setSelected(false);
        // Hidden on every tab change, whichever page is chosen.
        mTvInvoice.setVisibility(View.GONE);
        switch (type) {
            case 0:
                mTvFreeRide.setSelected(true);
                horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT);
                break;
            case 1:
                mTvShuttleBus.setSelected(true);
                horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT);
                break;
            case 2:
                tv_aroundplay.setSelected(true);
                horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
            case 3:
                tv_airportRail.setSelected(true);
                horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
        }
        mViewPager.setCurrentItem(type);
    }
}
