/*
 * Lets the driver choose which vehicle to drive and confirm the choice. initData asks the
 * presenter for the user's vehicles. getCarMsg receives them, takes the entry flagged 1 as the
 * current mCarId and shows the list. Tapping an item moves the flag and mCarId to that item. The
 * confirm button sends mCarId to the presenter and refuses while it is still -1.
 */
package com.e.free_ride_driver.ui.activity.update_car;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.recyclerView.NoDataDefaultHolder;
import com.elvatra.mvpframework.view.recyclerView.OnItemClickListener;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.e.free_ride_driver.R;
import com.e.free_ride_driver.holder.UpdateCarHolder;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.EmptyUtils;
import com.jaltarix.res_image.java_bean.VehicleListBean;

import java.util.ArrayList;
import java.util.List;

@Route(name = "更换车辆", path = "/free_driver/app/UpdateCarActivity")
public class UpdateCarActivity extends BaseActivity<UpdateCarPresenter> implements UpdateCarView, OnItemClickListener {

    private XRecyclerView mXRecyclerView;
    private List<VehicleListBean> mDatas = new ArrayList<>();
    private LoginModel mUserInfo;
    /**
     * A value of -1 means no vehicle is selected, and confirm shows a toast instead of sending.
     */
    private int mCarId = -1;

    @Override
    protected int getLayout() {
        return R.layout.activity_update_car;
    }

    @Override
    protected UpdateCarPresenter createPresenter() {
        return new UpdateCarPresenter();
    }

    @Override
    protected void initView() {

        // User info is read once here, and both initData and onClick rely on its id.
        mUserInfo = (LoginModel) X.user().getUserInfo();

        mXRecyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);

        mXRecyclerView.setLayout(layout);
        mXRecyclerView.getAdapter().bindHolder(new UpdateCarHolder(this));

        mXRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder());

    }

    @Override
    protected void initData() {
        // The user id is sent as a String here, but as an int to modifyLiftVehicleId.
        mPresenter.getCarList(mUserInfo.getId() + "");
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_confirm) {//确认
            if (mCarId == -1) {
                XToastUtil.showToast("请选择您驾驶的车辆");
                return;
            }
            mPresenter.modifyLiftVehicleId(mUserInfo.getId(), mCarId);
        }
    }

    @Override
    public void getCarMsg(List<VehicleListBean> mDatas) {
        // Later taps in onItemClick modify this same list.
        this.mDatas = mDatas;
        // If the list is empty or no entry is flagged 1, mCarId keeps its earlier value, which
        // starts at -1.
        if(!EmptyUtils.isEmpty(this.mDatas)){
            for (int i = 0; i < this.mDatas.size(); i++) {
                // 1 表示当前选中的车辆
                if(this.mDatas.get(i).getYseNot() == 1){
                    mCarId =  this.mDatas.get(i).getId();
                    break;
                }
            }
        }
        mXRecyclerView.getAdapter().setData(0, this.mDatas);
    }

    /**
     * 1是  2不是
     *
     * @param index 点击的位置
     */
    @Override
    public void onItemClick(int index) {
        // Flags act as radio buttons: 1 is selected, 2 is not. With three items, tapping index 1
        // sets the flags to 2, 1, 2 and mCarId to the second item's id. An index outside the list
        // sets every flag to 2 and leaves mCarId unchanged.
        if (!EmptyUtils.isEmpty(mDatas)) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (i == index) {
                    mCarId = mDatas.get(i).getId();
                    mDatas.get(i).setYseNot(1);
                } else {
                    mDatas.get(i).setYseNot(2);
                }
            }
            // The modified list is passed again so the adapter redraws the new selection.
            mXRecyclerView.getAdapter().setData(0, mDatas);
        }
    }
}
