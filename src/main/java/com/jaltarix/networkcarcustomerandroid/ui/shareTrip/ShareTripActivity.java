/*
 * Tabbed screen that shows four trip-sharing fragments in a ViewPager under a row of tab labels
 * inside a horizontal scroll strip. Tapping a tab and swiping a page both go through setState,
 * which keeps the tab highlight, the strip's scroll position, the invoice entry and the pager's
 * current page in step. The starting page comes from mShareType, which the ARouter injection fills
 * in initView before initData reads it. The screen has no presenter.
 */
package com.jaltarix.networkcarcustomerandroid.ui.shareTrip;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.renvaren.base.base.BaseActivity;
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.networkcarcustomerandroid.ui.fragment.shareTrip.shareTripAirportRail.ShareTripAirportRailFragment;
import com.jaltarix.networkcarcustomerandroid.ui.fragment.shareTrip.shareTripAroundPlay.ShareTripAroundPlayFragment;
import com.jaltarix.networkcarcustomerandroid.ui.fragment.shareTrip.shareTripFreeRide.ShareTripFreeRideFragment;
import com.jaltarix.networkcarcustomerandroid.ui.fragment.shareTrip.shareTripShuttleBus.ShareTripShuttleBusFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享行程tab
 */
@Route(path = "/main/app/ShareTripActivity",name = "分享行程")
public class ShareTripActivity extends BaseActivity {

    private TextView mTvFreeRide;
    private TextView mTvShuttleBus;
    private TextView mTvInvoice;
    @Autowired(name = "shareType", desc = "type")
    int mShareType = 0;
    private ViewPager mViewPager;
    private TextView tv_aroundplay,tv_airportRail;
    private HorizontalScrollView horizontalScrollView;

    @Override
    protected int getLayout() {
        return R.layout.activity_share_trip;
    }


    @Override
    protected XBasePresenter createPresenter() {
        // No presenter is created, so this screen makes no requests of its own.
        return null;
    }

    @Override
    protected void initView() {
        // This must run before initData, which passes mShareType to setState, or the screen would
        // always open on page 0.
        ARouter.getInstance().inject(this);
        mTvFreeRide = findViewById(R.id.tv_free_ride);
        mTvShuttleBus = findViewById(R.id.tv_shuttle_bus);
        mTvInvoice = findViewById(R.id.tv_invoice);
        mViewPager = findViewById(R.id.mViewPager);
        tv_aroundplay = findViewById(R.id.tv_aroundplay);
        tv_airportRail = findViewById(R.id.tv_airportRail);
        horizontalScrollView = findViewById(R.id.horizontalScrollView);
    }

    @Override
    protected void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swiping runs setState with the new index, so the tab highlight follows the
                // pager.
                setState(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void initData() {
        // The order of this list defines the page indexes 0 to 3 that onClick and setState
        // hard-code, so reordering it would desynchronise tabs and pages.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ShareTripFreeRideFragment());
        fragments.add(new ShareTripShuttleBusFragment());
        fragments.add(new ShareTripAroundPlayFragment());
        fragments.add(new ShareTripAirportRailFragment());

        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                // With the four fragments added above this always returns 4.
                return fragments.isEmpty() ? 0 : fragments.size();
            }
        });
        // Opens on the tab given by mShareType. This also sets the initial highlight and shows
        // the invoice entry only on page 1.
        setState(mShareType);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_free_ride:
                setState(0);
                break;
            case R.id.tv_shuttle_bus:
                setState(1);
                break;
            case R.id.tv_aroundplay:
                setState(2);
                break;
            case R.id.tv_airportRail:
                setState(3);
                break;
            case R.id.tv_invoice:
                // Opens the invoice screen registered under this route. The label is visible only
                // while page 1 is shown.
                ARouter.getInstance().build("/center/module/MyInvoiceActivity").navigation();
                break;
        }
    }

    /**
     * Makes position the active tab. It first clears every highlight and hides the invoice entry,
     * then re-enables only what the chosen tab needs. A position outside 0 to 3 matches no case,
     * so every tab stays unselected and the invoice entry stays hidden before the pager is moved.
     */
    private void setState(int position) {
        mTvFreeRide.setSelected(false);
        mTvShuttleBus.setSelected(false);
        tv_aroundplay.setSelected(false);
        tv_airportRail.setSelected(false);
        mTvInvoice.setVisibility(View.GONE);

        switch (position) {
            case 0:
                mTvFreeRide.setSelected(true);
                // The first two tabs sit at the left end of the strip and the last two at the
                // right. Scrolling to the matching end keeps the selected label on screen.
                horizontalScrollView.fullScroll(View.FOCUS_LEFT);
                break;
            case 1:
                mTvShuttleBus.setSelected(true);
                // The invoice entry belongs only to the shuttle bus tab.
                mTvInvoice.setVisibility(View.VISIBLE);
                horizontalScrollView.fullScroll(View.FOCUS_LEFT);

                break;
            case 2:
                tv_aroundplay.setSelected(true);
                horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                break;
            case 3:
                tv_airportRail.setSelected(true);
                horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                break;

        }

        // Moving the pager last means a tab tap also changes the page, while a swipe has already
        // changed it.
        mViewPager.setCurrentItem(position);
    }


}
