/*
 * Shows three message tabs, each backed by a paged fragment. initData builds three fragments from
 * one router path with type 1, 2 and 3 and gives them to the view pager through an inline adapter.
 * Swiping (onPageSelected) and tapping a tab label both end in setState, which keeps the selected
 * label and the pager page in step, so tab index i shows the fragment built with type i + 1.
 */
package com.jaltarix.free_ride.ui.message;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.view.MyViewPager;
import com.jaltarix.free_ride.R;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/free/app/MessageActivity")
public class MessageActivity extends BaseActivity<MessagePresenter> {
    private TextView tvTrip;
    private TextView tvTrade;
    private TextView tvSystem;
    private MyViewPager viewPager;

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        tvTrip = findViewById(R.id.tv_msg_trip);
        tvTrade = findViewById(R.id.tv_msg_trade);
        tvSystem = findViewById(R.id.tv_msg_system);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // List order fixes page order: position 0 is type 1 (trip label), 1 is type 2 (trade), 2
        // is type 3 (system), the same 0–2 indices that onClick and setState use.
        List<Fragment> fragments = new ArrayList<>();
        // navigation() on a fragment route returns an Object, hence the cast; the int extra "type"
        // is the only thing that tells the three pages apart.
        fragments.add((Fragment) ARouter.getInstance()
                .build("/free/app/fragment/msgContent")
                .withInt("type",1)
                .navigation());
        fragments.add((Fragment) ARouter.getInstance()
                .build("/free/app/fragment/msgContent")
                .withInt("type",2)
                .navigation());
        fragments.add((Fragment) ARouter.getInstance()
                .build("/free/app/fragment/msgContent")
                .withInt("type",3)
                .navigation());
        // The adapter serves the prebuilt list as is, so getCount is 3 and getItem returns the
        // same instance for a position each time.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                setState(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Selects the first tab at start; without it no label is selected until the user swipes or
        // taps.
        setState(0);
        viewPager.setScanScroll(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids other than the three tab labels only reach super.onClick.
        if (v.getId() == R.id.tv_msg_trip) {
            setState(0);
        } else if (v.getId() == R.id.tv_msg_trade) {
            setState(1);
        } else if (v.getId() == R.id.tv_msg_system) {
            setState(2);
        }
    }

    private void resetState() {
        tvTrip.setSelected(false);
        tvTrade.setSelected(false);
        tvSystem.setSelected(false);
    }

    /**
     * Clears all three labels first so only one stays selected, then marks the one for index and
     * moves the pager; an index outside 0–2 leaves every label cleared but still goes to
     * setCurrentItem.
     */
    private void setState(int index) {
        resetState();
        switch (index) {
            case 0:
                tvTrip.setSelected(true);
                break;
            case 1:
                tvTrade.setSelected(true);
                break;
            case 2:
                tvSystem.setSelected(true);
                break;
            default:
                break;
        }
        viewPager.setCurrentItem(index);
    }
}
