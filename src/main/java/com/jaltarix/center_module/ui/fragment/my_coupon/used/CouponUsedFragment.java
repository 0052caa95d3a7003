/*
 * Shows the current user's used coupons in a vertical list. initView binds the row and empty-state
 * holders and reads the logged-in user. Each onResume asks CouponUsedPresenter for page 1 with up
 * to 100 entries, and the presenter hands the result back through getCoupon, which replaces the
 * list contents. The fragment is registered with EventBus from initView until onDestroy.
 */
package com.jaltarix.center_module.ui.fragment.my_coupon.used;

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

/**
 * 已使用
 */
public class CouponUsedFragment extends BaseFragment<CouponUsedPresenter> implements CouponUsedView {

    private List<MyCouponModel> mDatas = new ArrayList<>();
    private int pageNo = 1;
    private int pageSize = 100;
    private XRecyclerView mXRecyclerView;
    private LoginModel model;

    /**
     * Passed to MyCouponHolder in initView; the presenter separately sends the same value "1" as a
     * fixed string in its request.
     */
    private int type = 1; //1代表已使用优惠券

    @Override
    public int getContentView() {
        return R.layout.fragment_coupon_used;
    }

    @Override
    protected CouponUsedPresenter createPresenter() {
        return new CouponUsedPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // EventBus throws when the same subscriber registers twice, so this check keeps a repeated
        // initView from crashing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mXRecyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        //线性排列
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mXRecyclerView.setLayout(manager);
        mXRecyclerView.getAdapter().bindHolder(new MyCouponHolder(type));
        mXRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder());

        // Read once here; onResume relies on it for the user id, so initView must run before the
        // first onResume.
        model = (LoginModel) X.user().getUserInfo();

    }

    @Override
    public void onResume() {
        super.onResume();
        // pageNo is never advanced in this class, so each resume requests the same first page of
        // at most pageSize (100) coupons.
        pageNo = 1;
        mPresenter.getCoupon(model.getId() + "", pageNo, pageSize);
    }

    @Override
    public void getCoupon(List<MyCouponModel> data) {
        // The delivered list replaces the field rather than being appended, so every reload shows
        // only the latest response.
        mDatas = data;
        mXRecyclerView.getAdapter().setData(0, mDatas);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MyEventEntity entity) {
    }


}
