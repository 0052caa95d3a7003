/*
 * Hosts the driver app's main screen: a bottom tab bar with three fragment pages, and a back-key
 * guard that needs two presses within two seconds to quit. initView looks up the tab view and
 * hands off to setStyle, which styles the bar and fills it with pages, titles and icons. The back
 * key is routed to exit(), which keeps the time of the last unconfirmed press in mExitTime.
 */
package com.e.free_ride_driver;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.XApplication;
import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.bottomView.XBottomTabView;
import com.e.free_ride_driver.ui.fragment.MainFragment;
import com.e.free_ride_driver.ui.fragment.OrderFragment;
import com.e.free_ride_driver.ui.fragment.myFragment.MyFragment;
import com.renvaren.base.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers this screen under a route path so the ARouter library can open it by that string.
 */
@Route(path = "/free_driver/app/MainActivity")
public class MainAcitivty extends BaseActivity {
    private XBottomTabView mBottomTabView;

    @Override
    protected int getLayout() {
        return R.layout.activity_free_drive_main;
    }

    @Override
    protected XBasePresenter createPresenter() {
        // The screen has no presenter, so null is returned.
        return null;
    }

    @Override
    protected void initView() {
        // The lookup must come before setStyle, which calls methods on mBottomTabView.
        mBottomTabView = (XBottomTabView) findViewById(R.id.bottom_tab);
        setStyle();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    private void setStyle() {
        //底部菜单默认颜色
        mBottomTabView.setTabTextColor(getResources().getColor(com.renvaren.support.R.color.color_99));
        //底部菜单选中颜色
        mBottomTabView.setTabSelectColor(getResources().getColor(com.renvaren.support.R.color.color_49b7a0));
        //底部菜单背景色
        mBottomTabView.setTabLayoutBackgroundResource(R.drawable.bottom_bar_bg);
        //底部菜单下划线色值
        mBottomTabView.setTabSlidingColor(Color.TRANSPARENT);
        //菜单字体大小
        mBottomTabView.setTabTextSize(22);

        // The three lists are matched by position: fragment i pairs with titles[i] and with
        // drawables[2i] and [2i+1], so adding or reordering a tab means changing all three in
        // step.
        List<Fragment> views = new ArrayList<>();
        views.add(new MainFragment());
        views.add(new OrderFragment());
        views.add(new MyFragment());

        //菜单列表
        List<String> titles = new ArrayList<>();
        titles.add("首页");
        titles.add("已接单");
        titles.add("我的");
        //每个菜单依次为默认图标和选中图标
        List<Drawable> drawables = new ArrayList<>();
        drawables.add(getResources().getDrawable(R.mipmap.ic_sjd_home_nor));
        drawables.add(getResources().getDrawable(R.mipmap.ic_sjd_home_pre));
        drawables.add(getResources().getDrawable(R.mipmap.ic_sjd_yjd_nor));
        drawables.add(getResources().getDrawable(R.mipmap.ic_sjd_yjd_pre));
        drawables.add(getResources().getDrawable(R.mipmap.ic_sjd_wd_nor));
        drawables.add(getResources().getDrawable(R.mipmap.ic_sjd_wd_pre));
        //设置图片大小
        mBottomTabView.setTabCompoundDrawablesBounds(0, 2, 50, 44);
        //添加item
        mBottomTabView.addItemViews(titles, views, drawables);
        //设置间距
        mBottomTabView.setTabPadding(8, 16, 8, 8);
    }

    /**
     * 点击两次退出app
     */
    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a press counts, so holding the key does not act as a second
        // press; other keys fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void exit() {
        // mExitTime starts at 0, so the first press always shows the toast. Example: a press at
        // time t sets mExitTime to t; another press at t+1500 ms quits, while one at t+2500 ms
        // shows the toast again and restarts the window.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            XToastUtil.showToast("再按一次退出" + getString(R.string.app_name));
            mExitTime = System.currentTimeMillis();
        } else {
            ((XApplication) X.app()).exit();
        }
    }
}
