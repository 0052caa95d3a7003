/*
 * Shows two trip-list fragments, nearby trips and cross-city trips, in a pager below two text
 * tabs, and enlarges and darkens the label of the selected tab. The starting tab comes from the
 * routed "index" extra, which inject fills in initView before setState reads it in initData. Tab
 * clicks switch pages, and the map icon opens the filter screen. An EventBus subscriber,
 * registered in onCreate and unregistered in onDestroy, takes filter events of type 100132 and
 * passes start city, end city and distance to both fragments.
 */
package com.e.free_ride_driver.ui.activity.trip_list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.YScreenUtils;
import com.e.free_ride_driver.R;
import com.e.free_ride_driver.ui.fragment.trip_city.TripCityFragment;
import com.e.free_ride_driver.ui.fragment.trip_nearby.TripNearbyFragment;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.NumberUtils;
import com.renvaren.base.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(name = "附近行程、跨城行程", path = "/free_driver/app/TripListActivity")
public class TripListActivity extends BaseActivity<TripListPresenter> implements TripListView {

    private TextView tvNearby;
    private TextView tvCity;
    private MyViewPager myViewPager;

    /**
     * Position in this list is the page position: 0 is the nearby fragment and 1 is the cross-city
     * one. onEventBus casts by these positions, so the add order in initData must stay as it is.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Tab to open on. It stays 0 when the caller passes no extra.
     */
    @Autowired(name = "index", desc = "fragment 角标")
    int index = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_trip_list;
    }

    @Override
    protected TripListPresenter createPresenter() {
        return new TripListPresenter();
    }

    @Override
    protected void initView() {
        // This must run before initData, because setState(index) reads the injected value.
        ARouter.getInstance().inject(this);
        tvNearby = findViewById(R.id.tv_trip_nearby);
        tvCity = findViewById(R.id.tv_trip_city);
        myViewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected void initData() {

        fragments.add(new TripNearbyFragment());
        fragments.add(new TripCityFragment());

        // The adapter returns the stored fragment instances instead of creating new ones, so
        // onEventBus can reach the same objects the pager holds.
        myViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments ==null ? 0 : fragments.size();
            }
        });

        // An index other than 0 or 1 resets both labels and highlights neither.
        setState(index);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_trip_nearby) {//附近行程
            setState(0);
        } else if (id == R.id.tv_trip_city) {//跨城行程
            setState(1);
        } else if (id == R.id.iv_map) {//地图筛选
            ARouter.getInstance().build("/free_driver/app/ScreenActivity").navigation();//筛选条件
        }
    }

    /**
     * Puts both tabs into the unselected style. px2sp is applied because the dimension resource is
     * in pixels, while setTextSize(float) expects sp.
     */
    private void resetState(){

        tvNearby.setTextColor(getResources().getColor(R.color.color_99));
        tvNearby.setTextSize(YScreenUtils.px2sp(this,getResources().getDimension(R.dimen.text_size_18)));

        tvCity.setTextColor(getResources().getColor(R.color.color_99));
        tvCity.setTextSize(YScreenUtils.px2sp(this,getResources().getDimension(R.dimen.text_size_18)));
    }

    /**
     * Resetting first makes sure that only the chosen tab stays highlighted.
     */
    private void setState(int index){

        resetState();

        switch (index){
            case 0://附近行程
                tvNearby.setTextColor(getResources().getColor(R.color.color_33));
                tvNearby.setTextSize(YScreenUtils.px2sp(this,getResources().getDimension(R.dimen.text_size_25)));
                break;
            case 1://跨城行程
                tvCity.setTextColor(getResources().getColor(R.color.color_33));
                tvCity.setTextSize(YScreenUtils.px2sp(this,getResources().getDimensionPixelSize(R.dimen.text_size_25)));
                break;
        }
        myViewPager.setCurrentItem(index);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard is there because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it calls into fragments that update their UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MyEventEntity myEvent) {
        Log.e("MSDY", "MyEventEntity收到数据" + myEvent.getType());
        // The data list must hold at least three entries: start city, end city and a distance
        // string. Empty city strings become null.
        if (myEvent.getType() == 100132) {
            List<String> name = myEvent.getDataList();
            String startCity = TextUtils.isEmpty(name.get(0)) ? null : name.get(0);
            String endCity = TextUtils.isEmpty(name.get(1)) ? null : name.get(1);
            // The distance is divided by 1000. For example, "2500" gives 2.5, so distance is
            // "2.5", while "0" gives 0 and distance becomes null.
            double number = NumberUtils.getDoubleFromString(name.get(2), 0.00) / 1000;
            String distance = number == 0 ? null : String.valueOf(number);
            //首页筛选行程信息
            TripNearbyFragment tripNearbyFragment = (TripNearbyFragment) fragments.get(0);
            // These casts depend on the fragment order set in initData.
            TripCityFragment tripCityFragment = (TripCityFragment) fragments.get(1);
            tripNearbyFragment.setData(distance, startCity, endCity);
            tripCityFragment.setData(distance, startCity, endCity);
        }
    }
}
