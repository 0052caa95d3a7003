/*
 * Hosts a three-page coupon screen: a pager over fixed fragments, with three header labels acting
 * as tabs. initData builds the pages and opens page 0. Tab clicks go through setState, which
 * highlights one label and turns the pager to the same index, so label indices and fragment order
 * must match. Two other clicks open screens by ARouter route.
 */
package com.jaltarix.center_module.ui.activity.my_coupon;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.view.MyViewPager;
import com.jaltarix.center_module.R;
import com.jaltarix.center_module.ui.fragment.my_coupon.invalid.CouponInvalidFragment;
import com.jaltarix.center_module.ui.fragment.my_coupon.not_used.CouponNotUsedFragment;
import com.jaltarix.center_module.ui.fragment.my_coupon.used.CouponUsedFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/center/module/MyCouponActivity", name = "我的优惠券")
public class MyCouponActivity extends BaseActivity<MyCouponPresenter> implements MyCouponView {
    private TextView tvTitle, tvNotUsed, tvUsed, tvInvalid;
    private MyViewPager mViewPager;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_coupon;
    }

    @Override
    protected MyCouponPresenter createPresenter() {
        return new MyCouponPresenter();
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvNotUsed = findViewById(R.id.tv_not_use);
        tvUsed = findViewById(R.id.tv_used);
        tvInvalid = findViewById(R.id.tv_invalid);
        mViewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // Position in this list is the page index: CouponNotUsedFragment is 0, CouponUsedFragment
        // is 1 and CouponInvalidFragment is 2.
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(new CouponNotUsedFragment());
        fragments.add(new CouponUsedFragment());
        fragments.add(new CouponInvalidFragment());
        // FragmentPagerAdapter only calls getItem for a position when the fragment manager holds
        // no fragment for it yet.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        setState(0);
    }

    @Override
    public void onClick(View v) {
        // Any id not matched below does nothing beyond the base handling.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_not_use) {

            setState(0);
        } else if (id == R.id.tv_used) {

            setState(1);

        } else if (id == R.id.tv_invalid) {

            setState(2);
        } else if (id == R.id.tv_coupon_rule) {//优惠券规则

            // Passes a title and a type string as extras for the rules screen to read.
            ARouter.getInstance().build("/center/module/UserGuideActivity")
                    .withString("title", "优惠券规则")
                    .withString("type", "3")
                    .navigation();
        } else if (id == R.id.tv_receive) {//领券中心

            ARouter.getInstance().build("/center/module/CouponListActivity").navigation();
        }
    }

    private void resetState() {
        tvNotUsed.setSelected(false);
        tvUsed.setSelected(false);
        tvInvalid.setSelected(false);
    }

    /**
     * Clears all three highlights first so only one label stays selected. For example, setState(1)
     * leaves only tvUsed selected and shows CouponUsedFragment. An index other than 0 to 2 selects
     * no label.
     */
    private void setState(int position) {
        resetState();
        if (position == 0) {
            tvNotUsed.setSelected(true);
        } else if (position == 1) {
            tvUsed.setSelected(true);
        } else if (position == 2) {
            tvInvalid.setSelected(true);
        }
        mViewPager.setCurrentItem(position);
    }
}
