/*
 * Trip list screen with four tab labels above a ViewPager holding four MyDriverTripOrderFragment
 * pages, built with arguments 0 to 3. Tab clicks and page swipes both go through setState.
 * setState clears every tab, marks the one for the index and moves the pager there, so the
 * highlighted tab and the visible page stay in step. The tab order tv1 to tv4 must match the
 * fragment order in initData.
 */
package com.e.free_ride_driver.ui.activity.myDriverTripOrder;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.e.free_ride_driver.R;
import com.e.free_ride_driver.ui.activity.myDriverTripOrder.fragment.MyDriverTripOrderFragment;
import com.renvaren.base.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的行程
 */
@Route(path = "/free_driver/app/MyDriverTripOrderActivity", name = "我的行程-司机")
public class MyDriverTripOrderActivity extends BaseActivity<MyDriverTripOrderPresenter> implements MyDriverTripOrderView,
        View.OnClickListener{

    protected TextView tvTitle;
    protected TextView tv1;
    protected TextView tv2;
    protected TextView tv3;
    protected TextView tv4;

    protected ViewPager mViewPager;

    @Override
    protected MyDriverTripOrderPresenter createPresenter() {
        return new MyDriverTripOrderPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_driver_trip_order;
    }

    @Override
    protected void initView() {
        // Assigns the toolbar field inherited from BaseActivity.
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tv_title);

        tv1 = findViewById(R.id.tv_1);
        tv1.setOnClickListener(this);
        tv2 = findViewById(R.id.tv_2);
        tv2.setOnClickListener(this);
        tv3 = findViewById(R.id.tv_3);
        tv3.setOnClickListener(this);
        tv4 = findViewById(R.id.tv_4);
        tv4.setOnClickListener(this);

        mViewPager = findViewById(R.id.mViewPager);
    }

    @Override
    protected void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the highlighted tab in step with swipes; setCurrentItem is then called
                // with the page already showing.
                setState(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void initData() {
        // Final so the anonymous adapter below can read it; index i here is the page shown for tab
        // i.
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MyDriverTripOrderFragment(0));
        fragments.add(new MyDriverTripOrderFragment(1));
        fragments.add(new MyDriverTripOrderFragment(2));
        fragments.add(new MyDriverTripOrderFragment(3));

        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.isEmpty() ? 0 : fragments.size();
            }
        });

        // Selects the first tab explicitly, since the pager does not report its initial page
        // through onPageSelected.
        setState(0);
    }

    /**
     * Runs before each selection so that exactly one tab ends up selected.
     */
    private void resetState() {
        tv1.setSelected(false);
        tv2.setSelected(false);
        tv3.setSelected(false);
        tv4.setSelected(false);
    }

    /**
     * An index outside 0 to 3 leaves every tab unselected, and ViewPager clamps the page index to
     * its valid range.
     */
    private void setState(int state) {
        resetState();
        switch (state) {
            case 0:
                tv1.setSelected(true);
                break;
            case 1:
                tv2.setSelected(true);
                break;
            case 2:
                tv3.setSelected(true);
                break;
            case 3:
                tv4.setSelected(true);
                break;
        }
        mViewPager.setCurrentItem(state);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_1) {
            setState(0);
        } else if (view.getId() == R.id.tv_2) {
            setState(1);
        } else if (view.getId() == R.id.tv_3) {
            setState(2);
        } else if (view.getId() == R.id.tv_4) {
            setState(3);
        }
    }
}
