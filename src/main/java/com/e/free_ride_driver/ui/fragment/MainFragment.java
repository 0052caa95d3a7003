/*
 * Driver home screen that shows a start and an end location, opens routed screens when its views
 * are clicked, and fills the two location fields from an EventBus event. initView binds the two
 * TextViews, and initListener sends six views' clicks to onClick. Each location TextView holds a
 * display name as its text and a comma-joined coordinate string as its tag. onEventBus writes
 * both, and the publish-trip branch of onClick reads them. The fragment registers with EventBus in
 * onCreate and unregisters in onDestroy, so events only arrive between those two calls.
 */
package com.e.free_ride_driver.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.mvpframework.utils.StatusBarUtil;
import com.e.free_ride_driver.R;
import com.renvaren.base.base.BaseAppFragment;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.NumberUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class MainFragment extends BaseAppFragment implements View.OnClickListener {

    /**
     * Only onEventBus sets the tags on these views; while a tag is still null, onClick sends empty
     * strings for that location.
     */
    protected TextView tvStartLocatin;
    protected TextView tvEndLocation;

    @Override
    public int getContentView() {
        return R.layout.fragmeng_free_driver_main;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        tvStartLocatin = (TextView) view.findViewById(R.id.tv_start_locatin);
        tvEndLocation = (TextView) view.findViewById(R.id.tv_end_location);
        // Top padding equal to the status bar height keeps the layout from drawing under the
        // status bar.
        view.setPadding(0, StatusBarUtil.getStatusBarHeight(mContext), 0, 0);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_start_locatin).setOnClickListener(this);
        findViewById(R.id.tv_end_location).setOnClickListener(this);

        findViewById(R.id.card_auto_publish).setOnClickListener(this);
        findViewById(R.id.card_nearby).setOnClickListener(this);
        findViewById(R.id.card_city).setOnClickListener(this);
        findViewById(R.id.img_msg).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.tv_start_locatin) {
            ARouter.getInstance().build("/free/app/ChooseaddressActivity")
                    .withString("from", "1")
                    .navigation();
        } else if (id == R.id.tv_end_location) {
            ARouter.getInstance().build("/free/app/ChooseaddressActivity")
                    .withString("from", "1")
                    .navigation();
        } else if (id == R.id.card_auto_publish) {
            // Each extra checks the tag rather than the text, so a field whose tag is null sends
            // "" for both name and coordinates, even if it shows placeholder text.
            ARouter.getInstance().build("/free_driver/app/PublishTripActivity")
                    .withString("startStation", tvStartLocatin.getTag() == null ? "" : tvStartLocatin.getText().toString())
                    .withString("startLonlat", tvStartLocatin.getTag() == null ? "" : tvStartLocatin.getTag().toString())
                    .withString("endStation", tvEndLocation.getTag() == null ? "" : tvEndLocation.getText().toString())
                    .withString("endLonlat", tvEndLocation.getTag() == null ? "" : tvEndLocation.getTag().toString())
                    .navigation();
        } else if (id == R.id.card_nearby) {
            // The two cards open the same screen and differ only in the "index" extra: card_nearby
            // passes 0 and card_city passes 1.
            ARouter.getInstance().build("/free_driver/app/TripListActivity")
                    .withInt("index", 0)
                    .navigation();
        } else if (id == R.id.card_city) {
            ARouter.getInstance().build("/free_driver/app/TripListActivity")
                    .withInt("index", 1)
                    .navigation();
        } else if (id == R.id.img_msg) {
            ARouter.getInstance().build("/free/app/MessageActivity").navigation();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard matters because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery runs this handler on the UI thread, which the TextView updates below require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MyEventEntity entity) {

        if (entity.getType() == 100130) {
            try {
                // If the payload is not a List, the unchecked cast throws ClassCastException; the
                // catch below prints it and leaves both fields unchanged.
                List<Object> data = (List<Object>) entity.getData();
                // At least 8 elements are needed because index 7 is read, and indices 4 and 6 are
                // never used. A 7-element list is ignored without any error.
                if (!EmptyUtils.isEmpty(data) && data.size() >= 8) {
                    tvStartLocatin.setText(data.get(5).toString());
                    // The tag is f(data[0]) + "," + f(data[1]), where f is getNewDoubleStringSub
                    // with argument 6; the end tag is built the same way from indices 2 and 3.
                    tvStartLocatin.setTag(NumberUtils.getNewDoubleStringSub(data.get(0).toString(), 6) + "," + NumberUtils.getNewDoubleStringSub(data.get(1).toString(), 6));

                    tvEndLocation.setText(data.get(7).toString());
                    tvEndLocation.setTag(NumberUtils.getNewDoubleStringSub(data.get(2).toString(), 6) + "," + NumberUtils.getNewDoubleStringSub(data.get(3).toString(), 6));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected XBasePresenter createPresenter() {
        // No presenter is used; navigation and events are handled directly in the fragment.
        return null;
    }
}
