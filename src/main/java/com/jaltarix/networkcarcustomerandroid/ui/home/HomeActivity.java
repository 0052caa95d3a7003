/*
 * Builds the passenger home screen, reachable by ARouter path: a four-tab view pager driven by
 * SlidingTabLayout, plus a left drawer with the user's details and menu entries. initView injects
 * the route extras, registers with EventBus and reads the cached user. initData builds the
 * fragments, selects the clamped tab and starts getData. getData asks HomePresenter for the
 * platform phone and fresh user info, and repeats on every resume. Presenter callbacks fill the
 * drawer (getPhone, getUserInfo) or switch role (changeRule). Back needs two presses within 2000
 * ms to exit.
 */
package com.jaltarix.networkcarcustomerandroid.ui.home;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.StatusBarUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.IntentUtils;
import com.renvaren.base.view.MyViewPager;
import com.jaltarix.networkcarcustomerandroid.MyApp;
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.networkcarcustomerandroid.ui.fragment.airportRail.AirportRailFragment;
import com.jaltarix.networkcarcustomerandroid.ui.fragment.aroundTour.AroundTourFragment;
import com.jaltarix.networkcarcustomerandroid.ui.fragment.freeride.FreeRideFragment;
import com.jaltarix.res_image.java_bean.FileDataModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * home页
 * **/
@Route(path = "/main/app/HomeActivity", name = "首页")
@YContentView(R.layout.activity_home)
public class HomeActivity extends BaseActivity<HomePresenter> implements HomeView {

    private MyViewPager mViewPager;
    private TextView tvWallet;//钱包
    private View ivMsg;//消息
    private DrawerLayout drawerLayout;
    private View llDrawer;
    /**
     * Only one of ivDrive and ivRzcz is shown at a time, chosen in setUserInfo from the user's
     * isFreeRide value; ivUser is hidden in both cases.
     */
    private ImageView ivDrive,/*司机*/ivUser,/*乘客,通过Rzcz来和ivUser隐藏显示*/ivRzcz,ivHead;
    private TextView mTvName,/*姓名*/ tvPhone;

    private LoginModel loginModel;//登录信息
    private SlidingTabLayout tabLayout;
    //<editor-fold desc="全局变量">
    private String[] mTabTitles = {"顺风拼车", "机场专线", "接送包车","旅游包车"};
    /**
     * Holds the time of the last back press that showed the toast. It starts at 0, so the first
     * press always shows the toast instead of exiting.
     */
    private long mExitTime;
    //</editor-fold>

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }


    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Filled from the route extras by inject. Out-of-range values are clamped in initData rather
     * than rejected.
     */
    @Autowired(desc = "角标 用于确定显示哪一个fragment",name = "index")
    int index = 0;

    /**
     * Handed only to the shuttle-bus fragment when it is built, then cleared.
     */
    @Autowired(desc = "订单id",name = "orderId")
    String orderId = "";

    @Autowired(desc = "是否改签",name = "reBook")
    boolean isRebook = false;

    @Override
    protected void initView() {
        //初始化参数
        ARouter.getInstance().inject(this);
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check prevents a second register call, which EventBus rejects with
            // an exception. Registration also requires at least one @Subscribe method, which event
            // provides.
            EventBus.getDefault().register(this);
        }
        // This may be null when no user is cached, so every later use of loginModel in
        // setUserInfo, getData and getPhone is null-checked.
        loginModel = (LoginModel) X.user().getUserInfo();

        mViewPager = findViewById(R.id.viewPager);
        ivMsg = findViewById(R.id.iv_msg);
        drawerLayout = findViewById(R.id.drawerLayout);
        llDrawer = findViewById(R.id.ll_drawer);
        ivDrive = llDrawer.findViewById(R.id.iv_checked_drive);
        ivUser = llDrawer.findViewById(R.id.iv_checked_user);
        ivHead = llDrawer.findViewById(R.id.img_head);
        ivRzcz = llDrawer.findViewById(R.id.iv_checked_rzcz);
        mTvName = llDrawer.findViewById(R.id.tv_name);
        tvPhone = llDrawer.findViewById(R.id.tv_call);
        tabLayout = findViewById(R.id.tabLayout);
        tvWallet = llDrawer.findViewById(R.id.tv_wallet);
        StatusBarUtil.setStatusIconDark(this, false);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering balances the register in initView, so the bus holds no reference to this
        // finished activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initListener() {
        ivUser.setOnClickListener(this);
        // Both views use this activity's onClick; the iv_user case opens the drawer.
        findViewById(R.id.iv_user).setOnClickListener(this);
        ivMsg.setOnClickListener(view -> {
            ARouter.getInstance().build("/free/app/MessageActivity").navigation();
        });
    }
    @Override
    protected void initData() {
        setUserInfo();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new FreeRideFragment());
        // The shuttle-bus fragment is created through its ARouter route, which returns the
        // fragment instance, and receives orderId and reBook as arguments. It must stay at
        // position 1 to match the second tab title.
        fragments.add((Fragment) ARouter.getInstance().build("/main/app/fragment/ShuttleBusFragment").withString("orderId", orderId).withBoolean("reBook", isRebook).navigation());
        fragments.add(new AirportRailFragment());
        fragments.add(new AroundTourFragment());
        // Reset after being passed, so only the fragment created above sees the order and rebook
        // values.
        orderId = null;
        isRebook = false;
        // The adapter serves fragments from this fixed list by position, so the list order must
        // match mTabTitles.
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
        mViewPager.setAdapter(adapter);
        tabLayout.setViewPager(mViewPager, mTabTitles);
        //如果index异常，直接给0，防止崩溃，如果index大于等于tab个数，直接给最后一个
        if (index < 0) {
            // Clamping prevents a crash in setCurrentTab. With four fragments, index -1 becomes 0
            // and index 7 becomes 3.
            index = 0;
        }
        if (index >= fragments.size()) {
            index = fragments.size() - 1;
        }
        tabLayout.setCurrentTab(index);
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume refreshes the phone number and drawer details after returning
        // from screens such as profile editing.
        getData();
    }

    //访问网络接口，获取数据
    private void getData() {
        // The result arrives in getPhone, which sets the number that callPhone dials.
        mPresenter.getFileData("5");
        if (loginModel != null) {
            // The user-info refresh is skipped when no user is cached; its result comes back
            // through getUserInfo.
            mPresenter.getUserInfo(loginModel.getId());
        }
    }

    /**
     * 设置个人头像之类、名子等
     */
    private void setUserInfo() {
        if (loginModel != null) {
            // An isFreeRide of "0" shows ivRzcz; any other value, including null, shows ivDrive.
            if (TextUtils.equals(loginModel.getIsFreeRide(), "0")) {
                ivUser.setVisibility(View.GONE);
                ivRzcz.setVisibility(View.VISIBLE);
                ivDrive.setVisibility(View.GONE);
            } else {
                ivUser.setVisibility(View.GONE);
                ivDrive.setVisibility(View.VISIBLE);
                ivRzcz.setVisibility(View.GONE);
            }
            X.image().loadCircleImage(ivHead, loginModel.getHeardImg(), R.mipmap.default_head);
            mTvName.setText(loginModel.getName());
            // The wallet entry is shown only when getIsShowMoney returns exactly 1.
            if (loginModel.getIsShowMoney() == 1) {
                tvWallet.setVisibility(View.VISIBLE);
            } else {
                tvWallet.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_user:
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.tv_call:
                callPhone();
                break;
            case R.id.ll_call:
                callPhone();
                break;
            case R.id.iv_checked_rzcz:
                if (TextUtils.equals(loginModel.getFreeTideType(), "0")) {
                    ARouter.getInstance().build("/center/module/BaseMsgActivity").navigation();
                } else {
                    ARouter.getInstance().build("/center/module/BaseMsgActivity").navigation();//基本信息
                }
                break;
            case R.id.iv_checked_drive:
                // The identity strings "2" and "1" are sent to the server. On success the
                // presenter returns the same string to changeRule, and checkRule uses it to pick
                // the next screen.
                mPresenter.changePassengerOrDriver("2", loginModel.getId());
                break;
            case R.id.iv_checked_user:
                mPresenter.changePassengerOrDriver("1", loginModel.getId());
                break;
            case R.id.tv_wallet:
                ARouter.getInstance().build("/center/module/MyWalletActivity").navigation();
                break;
            case R.id.tv_my_trip:
                ARouter.getInstance().build("/center/module/MyTripActivity").withInt("shareType", 0).navigation();
                break;
            case R.id.tv_share_courtesy:
                ARouter.getInstance().build("/main/app/ShareActivity").navigation();
                break;
            case R.id.tv_coupon:
                ARouter.getInstance().build("/center/module/MyCouponActivity").navigation();
                break;
            case R.id.tv_safety:
                ARouter.getInstance().build("/center/module/SafetyCenterActivity").navigation();
                break;
            case R.id.tv_user_guide:
                ARouter.getInstance()
                        .build("/center/module/UserGuideActivity")
                        .withString("title", "用户指南")
                        .withString("type", "1")
                        .navigation();
                break;
            case R.id.tv_service_rule:
                ARouter.getInstance().build("/center/module/ServiceRuleActivity").navigation();
                break;
            case R.id.tv_set:
                ARouter.getInstance().build("/center/module/SettingActivity").navigation();
                break;
            case R.id.img_head:
            case R.id.ll_user_center:    //修改个人信息
                ARouter.getInstance().build("/center/module/UpdateMsgActivity").navigation();//修改个人信息
                break;
            default:
        }

    }

    private void checkRule(String rule) {
        // "2" opens the driver MainActivity; any other value opens a new HomeActivity. The chosen
        // role is then saved to preferences, and onBackPressed closes this instance.
        if (TextUtils.equals(rule, "2")) {
            ARouter.getInstance().build("/free_driver/app/MainActivity").navigation();
        } else {
            ARouter.getInstance().build("/main/app/HomeActivity").navigation();
        }
        X.prefer().setBoolean("isLogin", true);
        X.prefer().setString("isFreeRide", rule);
        onBackPressed();
    }

    /**
     * 拨打平台电话
     */
    private void callPhone() {
        HomeActivity activity = this;
        // The CALL_PHONE permission is requested first, and the number currently shown in tvPhone
        // is dialled only if it is granted.
        mRxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
            if (granted) {
                IntentUtils.CallPhone(activity, tvPhone.getText().toString(), true);
            }
        });
    }

    @Override
    public void getPhone(FileDataModel errorModel) {
        // Falls back to the user's own phone when no platform data arrived and a user is cached;
        // otherwise tvPhone keeps its current text.
        if (errorModel != null) {
            tvPhone.setText(errorModel.getTitle());
        } else if (loginModel != null) {
            tvPhone.setText(loginModel.getPhone());
        }
    }

    @Override
    public void getUserInfo(LoginModel loginModel) {
        // Replaces the cached user so later screens read the refreshed data, then redraws the
        // drawer.
        this.loginModel = loginModel;
        X.user().setUserInfo(loginModel);
        setUserInfo();
    }

    @Override
    public void changeRule(String rule) {
        checkRule(rule);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking for a repeat count of 0 stops a held-down key from counting as several presses.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void exit() {
        // Presses at t and t+1500 ms exit through MyApp.exit. Presses at t and t+2500 ms show the
        // toast again and restart the 2000 ms window.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            XToastUtil.showToast("再按一次退出" + getString(R.string.app_name));
            mExitTime = System.currentTimeMillis();
        } else {
            MyApp app = (MyApp) X.app();
            app.exit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MyEventEntity event) {
    }
}
