/*
 * Shows one tab of the driver's trip orders as a paged list. The constructor turns the tab index
 * into a status string and stores it in the arguments, and initView reads it back. initListener
 * then wires the list so each page request sends the current user's uid, that status, the page
 * number and a page size of 20. MyDriverTripOrderHolder draws the rows, and the list refreshes
 * each time the fragment resumes or its tab becomes visible.
 */
package com.e.free_ride_driver.ui.activity.myDriverTripOrder.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.BPageController;
import com.elvatra.mvpframework.view.recyclerView.NoDataDefaultHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.e.free_ride_driver.R;
import com.e.free_ride_driver.ui.activity.myDriverTripOrder.fragment.holder.MyDriverTripOrderHolder;
import com.renvaren.base.base.BaseFragment;

import io.reactivex.Observer;

/**
 * 我的行程-司机-订单
 */
@SuppressLint("ValidFragment")
public class MyDriverTripOrderFragment extends BaseFragment<MyDriverTripOrderPresenter> implements  MyDriverTripOrderView{
    protected XRecyclerView mRecyclerView;//列表视图
    /**
     * 请求列表时传给接口的行程状态
     */
    private String status;

    public MyDriverTripOrderFragment() {
    }

    // 标签页下标对应的行程状态
    public MyDriverTripOrderFragment(int type) {
        // Index 0 sends "1", 1 sends "3", 2 sends "2" and 3 sends "0". Any other index leaves
        // status null, and the null is what goes into the arguments.
        switch (type) {
            case 0:
                status = "1";
                break;
            case 1:
                status = "3";
                break;
            case 2:
                status = "2";
                break;
            case 3:
                status = "0";
                break;
        }
        // Kept in the arguments too, which the system hands back when it rebuilds the fragment.
        Bundle args = new Bundle();
        args.putString("status", status);
        setArguments(args);
    }

    @Override
    protected MyDriverTripOrderPresenter createPresenter() {
        return new MyDriverTripOrderPresenter();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_my_driver_trip_order;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Reads the arguments rather than relying on the field, so a fragment rebuilt through the
        // empty constructor still gets its status.
        status = getArguments().getString("status");
        mRecyclerView = view.findViewById(R.id.recyclerView);//列表视图
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        mRecyclerView.getAdapter().bindHolder(new MyDriverTripOrderHolder());//绑定item
        mRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.getAdapter().onAttachedToRecyclerView(mRecyclerView.getRecyclerView());
        // When the list has no rows, this holder shows a placeholder image with the text "暂时没有订单".
        mRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder(R.mipmap.pic_xc_qs, "暂时没有订单"));

        // The controller calls onRequest with the page to load and an observer, and
        // BaseApi.request delivers the response to that observer.
        new BPageController(mRecyclerView).setRequest(new BPageController.OnRequest() {
            public void onRequest(int page, Observer observer) {
                BaseApi.request(BaseApi.createApiJava(Api.class).getTripList(X.user().getUserInfo().getUid(), status, String.valueOf(page), "20"), observer);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mRecyclerView.beginRefreshing();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before initView has found the list. The null check skips the
        // refresh until the view exists, and onResume covers the first showing.
        if (isVisibleToUser && mRecyclerView != null) {
            mRecyclerView.beginRefreshing();
        }
    }
}
