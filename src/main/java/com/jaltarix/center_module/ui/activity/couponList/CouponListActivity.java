/*
 * Shows the logged-in user's coupons in an XRecyclerView, loaded once when the screen starts.
 * initView caches the user, and initData passes that user's id to CouponListPresenter, so initData
 * depends on initView having run first. The request uses the fixed page 1 and page size 100, and
 * the presenter answers through getCouponList, which hands the items to the adapter.
 */
package com.jaltarix.center_module.ui.activity.couponList;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.view.recyclerView.NoDataDefaultHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.base.BaseActivity;
import com.jaltarix.center_module.R;
import com.jaltarix.center_module.ui.holder.CouponListHolder;
import com.jaltarix.res_image.java_bean.MyCouponModel;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/center/module/CouponListActivity",name = "领取优惠券")
public class CouponListActivity extends BaseActivity<CouponListPresenter> implements CouponListView {

    private XRecyclerView mXRecyclerView;
    private TextView tvTitle;
    private List<MyCouponModel> mDatas = new ArrayList<>();
    private LoginModel mData;
    /**
     * pageNo and pageSize are never changed here, so each request asks for page 1 with a page size
     * of 100.
     */
    private  int pageNo=1;
    private int pageSize=100;
    @Override
    protected int getLayout() {
        return R.layout.activity_coupon_list;
    }

    @Override
    protected CouponListPresenter createPresenter() {
        return new CouponListPresenter();
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        mXRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXRecyclerView.setLayout(layoutManager);
        mXRecyclerView.getAdapter().bindHolder(new CouponListHolder());
        mXRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder());
        mData = (LoginModel) X.user().getUserInfo();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        mPresenter.getCouponList(pageNo,pageSize,mData.getId());
    }

    @Override
    public void getCouponList(List<MyCouponModel> data) {
        // The received list replaces the field directly and is handed to the adapter as is.
        this.mDatas = data;
        mXRecyclerView.getAdapter().setData(0, mDatas);
    }
}
