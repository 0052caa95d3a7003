/*
 * Screen that lists the logged-in driver's vehicles. initView registers the activity with
 * EventBus, reads the user from X.user() and sets up the list with CarMsgHolder rows and an
 * empty-state placeholder. Every onResume asks the presenter for the list again, including on
 * return from the add or edit screen, and getCarMsg replaces the adapter's data with the result.
 * The add button opens AddCarInfoActivity.
 */
package com.e.free_ride_driver.ui.activity.carMsgList;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.view.recyclerView.NoDataDefaultHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.e.free_ride_driver.R;
import com.renvaren.base.base.BaseActivity;
import com.jaltarix.res_image.java_bean.VehicleListBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/free_driver/app/CarMsgListActivity", name = "车辆信息")
public class CarMsgListActivity extends BaseActivity<CarMsgListPresenter> implements CarMsgListView {

    XRecyclerView xRecyclerView;

    private List<VehicleListBean> mDatas;
    private LoginModel mUserInfo;

    @Override
    protected void initView() {
        mDatas = new ArrayList<>();
        // EventBus throws if the same subscriber registers twice, so the call is guarded.
        // onDestroy undoes it the same way.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // onResume needs this value, and initView sets it before the first resume.
        mUserInfo = (LoginModel) X.user().getUserInfo();

        xRecyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        xRecyclerView.setLayout(new LinearLayoutManager(this));
        xRecyclerView.getAdapter().bindHolder(new CarMsgHolder());
        xRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder(R.mipmap.pic_xc_qs, "您还没有添加车辆"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The numeric id becomes a string by concatenation, e.g. 42 gives "42". Fetching on every
        // resume picks up cars added, edited or deleted elsewhere.
        mPresenter.getCarList(mUserInfo.getId() + "");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (R.id.tv_add_car == v.getId()) {
            ARouter.getInstance().build("/free_driver/app/AddCarInfoActivity")
                    .navigation();
        }
    }

    @Override
    public void getCarMsg(List<VehicleListBean> data) {
        mDatas = data;
        // The presenter's list replaces mDatas entirely rather than being appended.
        xRecyclerView.getAdapter().setData(0, mDatas);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MyEventEntity event) {
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_car_msg_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected CarMsgListPresenter createPresenter() {
        return new CarMsgListPresenter();
    }
}
