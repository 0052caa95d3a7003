/*
 * Hosts a tabbed pager of shuttle-bus trip lists. initView reads shareType from the arguments and
 * finds the pager and tab strip. initData then builds five MyTripFragFragment pages through
 * ARouter and binds them to the tab strip along with five titles. The pages differ only in their
 * type string; each gets the same shareType and isBus true. initData uses the views found in
 * initView, so initView has to run first.
 */
package com.jaltarix.center_module.ui.fragment.shuttle_bus;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.renvaren.base.base.BaseFragment;
import com.jaltarix.center_module.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint is silenced because the share type comes in through a constructor argument; it is also kept
 * in the arguments.
 */
@SuppressLint("ValidFragment")
@Route(name = "我的行程 机场专线", path = "/center/module/fragment/MyTripShuttleBusFragment")
public class MyTripShuttleBusFragment extends BaseFragment<MyTripShuttleBusPresenter> implements MyTripShuttleBusView {

    private ViewPager mViewPager;
    private SlidingTabLayout mSlidingTabLayout;

    /**
     * Stays 0 when the no-argument constructor is used, and is overwritten in initView from the
     * arguments.
     */
    private int mShareType = 0;

    public MyTripShuttleBusFragment() {
    }

    public MyTripShuttleBusFragment(int shareType) {
        this.mShareType = shareType;
        // Kept in the arguments too, which the system hands back when it rebuilds the fragment.
        Bundle args = new Bundle();
        args.putInt("shareType", shareType);
        setArguments(args);
    }

    @Override
    protected MyTripShuttleBusPresenter createPresenter() {
        return new MyTripShuttleBusPresenter();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_my_trip_shuttle_bus;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Expects a bundle holding shareType, such as the one the one-argument constructor sets; a
        // bundle without the key yields 0.
        mShareType = getArguments().getInt("shareType");
        mViewPager = findViewById(R.id.mViewPager);
        mSlidingTabLayout = findViewById(R.id.mSlidingTabLayout);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        List<Fragment> fragments = new ArrayList<>();
        // For a fragment route, ARouter's navigation() returns a new fragment instance with the
        // chained extras as its arguments. Type "-1" here pairs with the first title, and types
        // "0" to "3" below pair with the next four in order.
        fragments.add((Fragment) ARouter.getInstance().build("/center/module/fragment/MyTripFragFragment").withString("type", "-1").withInt("shareType", mShareType)
                .withBoolean("isBus", true).navigation());
        fragments.add((Fragment) ARouter.getInstance().build("/center/module/fragment/MyTripFragFragment").withString("type", "0").withInt("shareType", mShareType)
                .withBoolean("isBus", true).navigation());
        fragments.add((Fragment) ARouter.getInstance().build("/center/module/fragment/MyTripFragFragment").withString("type", "1").withInt("shareType", mShareType)
                .withBoolean("isBus", true).navigation());
        fragments.add((Fragment) ARouter.getInstance().build("/center/module/fragment/MyTripFragFragment").withString("type", "2").withInt("shareType", mShareType)
                .withBoolean("isBus", true).navigation());
        fragments.add((Fragment) ARouter.getInstance().build("/center/module/fragment/MyTripFragFragment").withString("type", "3").withInt("shareType", mShareType)
                .withBoolean("isBus", true).navigation());
        // Titles are matched to pages by index, so this array has to stay in the same order and
        // length as the fragments list.
        String[] titles = {"全部", "待支付", "已支付", "已完成", "已取消"};
        // The child fragment manager nests the pages inside this fragment, so they follow its
        // lifecycle.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public android.support.v4.app.Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.isEmpty() ? 0 : fragments.size();
            }
        };
        mViewPager.setAdapter(adapter);
        // Runs after setAdapter so the tab strip can read the pages that are already in place.
        mSlidingTabLayout.setViewPager(mViewPager, titles);
    }
}
