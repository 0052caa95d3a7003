/*
 * Lists the current user's coupons in status "0". Each onResume resets to page 1 and asks the
 * presenter for up to 100 coupons for the user id cached in initView. The presenter answers
 * through getCoupon, which replaces the adapter's rows. The fragment registers with EventBus in
 * initView and unregisters in onDestroy; its event handler does nothing.
 */
package com.jaltarix.center_module.ui.fragment.my_coupon.not_used;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.view.recyclerView.NoDataDefaultHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.base.BaseFragment;
import com.jaltarix.center_module.R;
import com.jaltarix.center_module.ui.holder.MyCouponHolder;
import com.jaltarix.res_image.java_bean.MyCouponModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponNotUsedFragment extends BaseFragment<CouponNotUsedPresenter> implements CouponNotUsedView {
    private XRecyclerView mXRecyclerView;
    private List<MyCouponModel> mDatas = new ArrayList<>();
    private LoginModel mData;
    private int page = 1;
    /**
     * With page always 1, a result larger than 100 coupons is never fetched beyond its first page.
     */
    private int pageSize = 100;
    /**
     * Row style for MyCouponHolder; the status sent to the server is set separately in the
     * presenter as "0".
     */
    private int type = 0;

    @Override
    public int getContentView() {
        return R.layout.fragment_coupon_not_used;
    }

    @Override
    protected CouponNotUsedPresenter createPresenter() {
        return new CouponNotUsedPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Guarded because EventBus rejects a second registration, and initView can run again when
        // the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mXRecyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mXRecyclerView.setLayout(manager);
        mXRecyclerView.getAdapter().bindHolder(new MyCouponHolder(type));
        mXRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder());
        // Cached once here; onResume reads mData.getId() and so needs initView to have run before
        // it.
        mData = (LoginModel) X.user().getUserInfo();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        // The id is turned into a String by concatenating it with "".
        mPresenter.getCoupon("" + mData.getId(), page, pageSize);
    }

    @Override
    public void getCoupon(List<MyCouponModel> myCouponModels) {
        mDatas = myCouponModels;
        // Each response overwrites the adapter's data instead of adding to it.
        mXRecyclerView.getAdapter().setData(0, mDatas);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only when registered avoids EventBus's error for unknown subscribers.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MyEventEntity event) {
    }

}
