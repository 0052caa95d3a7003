package com.e.free_ride_driver.ui.activity.publish_trip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.BaseUiEditText;
import com.e.free_ride_driver.R;
import com.e.free_ride_driver.ui.popup.PulishTripChooseTimePopup;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.MyTime;
import com.renvaren.base.utils.NumberUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/free_driver/app/PublishTripActivity", name = "发布行程  顺风拼车车主")
public class PublishTripActivity  extends BaseActivity<PublishTripPresenter> implements PublishTripView {

    /**
     * These four fields are filled from intent extras of the same names and stay null when an
     * extra is absent. They must not be private because the injector writes them directly.
     */
    @Autowired(name = "startStation", desc = "1")
    String startStation;//开始站点名称
    @Autowired(name = "startLonlat", desc = "1")
    String startLonlat;//开始站点经纬度
    @Autowired(name = "endStation", desc = "1")
    String endStation;//结束站点名称
    @Autowired(name = "endLonlat", desc = "1")
    String endLonlat;//结束站点经纬度
    private TextView tvTime;
    private TextView tvEAddress;
    private TextView tvSAddress;
    private BaseUiEditText etNum;

    @Override
    protected int getLayout() {
        return R.layout.activity_publish_trip;
    }

    @Override
    protected PublishTripPresenter createPresenter() {
        return new PublishTripPresenter();
    }


    @Override
    protected void initView() {
        // Must run before any read of the @Autowired fields, including the labels set in
        // initListener.
        ARouter.getInstance().inject(this);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvSAddress = (TextView) findViewById(R.id.tv_start_address);
        tvEAddress = (TextView) findViewById(R.id.tv_end_address);
        etNum = (BaseUiEditText) findViewById(R.id.et_num);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        tvSAddress.setText(startStation);
        tvEAddress.setText(endStation);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_start_address) {
            // Both address rows open the same chooser with from=1. The result comes back as event
            // 100130 and replaces both ends at once.
            ARouter.getInstance().build("/free/app/ChooseaddressActivity").withString("from","1").navigation();
        } else if (id == R.id.tv_end_address) {
            ARouter.getInstance().build("/free/app/ChooseaddressActivity").withString("from","1").navigation();
        } else if (id == R.id.tv_time) {
            new PulishTripChooseTimePopup(this, new PulishTripChooseTimePopup.Listener() {//时间选择弹窗
                @Override
                public void callback(long timeStamp, boolean isArrive) {
                    // timeTemp holds the chosen moment in milliseconds. It stays 0 until a time is
                    // picked; confirm checks tvTime's text instead.
                    timeTemp = timeStamp;
                    tvTime.setText(MyTime.getLongToDate("yyyy-MM-dd HH:mm", timeStamp));
                }
            }).show();
        } else if (id == R.id.tv_confirm) {
            // Checks run in this order, and the first failure shows a toast and stops. Coordinates
            // are not checked, so a station name with null coordinates still gets published.
            if (TextUtils.isEmpty(startStation)) {
                XToastUtil.showToast("请选择出发地");
                return;
            }
            if (TextUtils.isEmpty(endStation)) {
                XToastUtil.showToast("请选择目的地");
                return;
            }
            if (TextUtils.isEmpty(tvTime.getText().toString())) {
                XToastUtil.showToast("请选择出发时间");
                return;
            }
            if (TextUtils.isEmpty(etNum.getText().toString())) {
                XToastUtil.showToast("请输入剩余座位数");
                return;
            }

            // The seat count is sent as the raw text, with no numeric check.
            mPresenter.publish(startStation, startLonlat, endStation, endLonlat, MyTime.getLongToDate(timeTemp), etNum.getText().toString());
        }
    }
    long timeTemp;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MyEventEntity event) {
        switch (event.getType()) {
            // address chosen
            case 100130:

                try {
                    // Expects at least 8 items. Indices 0 and 1 are the start coordinates, 2 and
                    // 3 the end coordinates (numbers), and 5 and 7 the start and end names. Shorter
                    // lists are ignored.
                    List<Object> args = (List<Object>) event.getData();
                    if (!EmptyUtils.isEmpty(args) && args.size() >= 8) {
                        startStation = args.get(5).toString();
                        // Each coordinate goes through getNewDoubleStringSub with 6, and the two
                        // are joined with a comma.
                        startLonlat = NumberUtils.getNewDoubleStringSub(args.get(0).toString(), 6) + "," +  NumberUtils.getNewDoubleStringSub(args.get(1).toString(), 6);
                        endStation = args.get(7).toString();
                        endLonlat = NumberUtils.getNewDoubleStringSub(args.get(2).toString(), 6) + "," +  NumberUtils.getNewDoubleStringSub(args.get(3).toString(), 6);
                        tvSAddress.setText(startStation);
                        tvEAddress.setText(endStation);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
