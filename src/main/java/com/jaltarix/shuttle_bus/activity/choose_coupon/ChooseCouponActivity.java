/*
 * Shows the logged-in user's coupons in a list. initView fills mType from the route, then sets up
 * the recycler view with a ChooseCouponHolder built from that value and a no-data holder. initData
 * asks the presenter for coupons using the user's phone number. The presenter answers through
 * getCoupon, which hands the list to the adapter.
 */
package com.jaltarix.shuttle_bus.activity.choose_coupon;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.view.recyclerView.NoDataDefaultHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.base.BaseActivity;
import com.jaltarix.res_image.java_bean.MyCouponModel;
import com.jaltarix.shuttle_bus.R;
import com.jaltarix.shuttle_bus.holder.ChooseCouponHolder;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/ShuttleBus/ChooseCouponActivity", name = "选择优惠券")
public class ChooseCouponActivity extends BaseActivity<ChooseCouponPresenter> implements ChooseCouponView {
    private List<MyCouponModel> mDatas = new ArrayList<>();
    private TextView mTvTitle;
    private XRecyclerView mXRecyclerView;
    private LoginModel model;

    @Autowired(name = "type",desc = "优惠券选择type")
    int mType = 100119;

    @Override
    protected int getLayout() {
        return R.layout.activity_choose_coupon;
    }

    @Override
    protected ChooseCouponPresenter createPresenter() {
        return new ChooseCouponPresenter();
    }

    @Override
    protected void initView() {
        // This must come before the holder is built, because ChooseCouponHolder receives mType
        // when it is constructed; injecting later would leave it with the default 100119.
        ARouter.getInstance().inject(this);

        mTvTitle = findViewById(R.id.tv_title);

        mXRecyclerView = findViewById(R.id.recyclerView);

        // initData reads the phone number from this model, so a user must be logged in before the
        // screen loads data.
        model = (LoginModel) X.user().getUserInfo();

        mXRecyclerView.setLayout(new LinearLayoutManager(this));
        mXRecyclerView.getAdapter().bindHolder(new ChooseCouponHolder(mType));
        mXRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        mPresenter.getCouponByPhone(model.getPhone());
    }

    @Override
    public void getCoupon(List<MyCouponModel> datas) {
        // Each response replaces the list reference instead of appending to it, so a repeated
        // fetch shows only the latest coupons.
        mDatas = datas;
        mXRecyclerView.getAdapter().setData(0, mDatas);
    }
}
