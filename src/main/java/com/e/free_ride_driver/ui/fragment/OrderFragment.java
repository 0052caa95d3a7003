/*
 * Order list screen: a dropdown dialog picks an order-status filter, and a paged XRecyclerView
 * loads the current user's orders from the freeRideMyOrder API. The filter lives in orderType.
 * onSelect writes it and every page request reads it, so each refresh after a selection uses the
 * new filter. The list is refreshed in three cases: after a selection, in onResume, and when the
 * fragment becomes visible to the user.
 */
package com.e.free_ride_driver.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.mvpframework.utils.BPageController;
import com.elvatra.mvpframework.utils.StatusBarUtil;
import com.elvatra.mvpframework.view.recyclerView.NoDataDefaultHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.e.free_ride_driver.R;
import com.e.free_ride_driver.dialog.AllOrderDailog;
import com.e.free_ride_driver.holder.OrderListHolder;
import com.renvaren.base.base.BaseAppFragment;

import io.reactivex.Observer;

public class OrderFragment extends BaseAppFragment {

    private TextView mTvAllOrder;
    private TextView mTvOrderType;
    private XRecyclerView mRecyclerView;
    AllOrderDailog allOrderDailog;
    /**
     * A null value requests all orders; dialog positions 1 to 4 map to the strings "0" to "3".
     */
    private String orderType;

    @Override
    public int getContentView() {
        return R.layout.fragmeng_order_main;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mTvAllOrder = (TextView) findViewById(R.id.tv_all_order);
        mTvOrderType = (TextView) findViewById(R.id.tv_order_type);
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        view.setPadding(0, StatusBarUtil.getStatusBarHeight(mContext), 0, 0);
    }

    @Override
    protected void initListener() {
        mTvAllOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created once and reused, but a new listener is set on each click,
                // replacing the previous one.
                if (allOrderDailog == null) {
                    allOrderDailog = new AllOrderDailog(getActivity());
                }
                allOrderDailog.setListener(new AllOrderDailog.Listener() {
                    @Override
                    public void onSelect(int position) {

                        // A position outside 0 to 4 matches no case, so the label and filter stay
                        // as they were, but the list still refreshes.
                        switch (position) {
                            case 0:
                                orderType = null;
                                mTvAllOrder.setText("全部订单");
                                break;
                            case 1:
                                mTvAllOrder.setText("待接送");
                                orderType = "0";
                                break;
                            case 2:
                                mTvAllOrder.setText("已完成");
                                orderType = "1";
                                break;
                            case 3:
                                mTvAllOrder.setText("已取消");
                                orderType = "2";
                                break;
                            case 4:
                                mTvAllOrder.setText("进行中");
                                orderType = "3";
                                break;
                        }
                        // The refresh restarts paging so that page requests run with the new
                        // orderType.
                        mRecyclerView.beginRefreshing();
                    }
                });
                allOrderDailog.showAsDropDown(mTvAllOrder);
            }
        });

        mRecyclerView.getAdapter().bindHolder(new OrderListHolder());
        mRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(mContext));
        // The layout manager must be set before the adapter is attached, so the adapter sees a
        // configured RecyclerView.
        mRecyclerView.getAdapter().onAttachedToRecyclerView(mRecyclerView.getRecyclerView());
        mRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder(R.mipmap.pic_xc_qs, "暂时没有订单"));
        // BPageController calls onRequest with the page number p for each load and passes an
        // observer to receive the result; the page size is fixed at "20".
        new BPageController(mRecyclerView).setRequest(new BPageController.OnRequest() {
            @Override
            public void onRequest(int p, Observer observer) {
                // orderType is passed as is, including null for all orders. The user id is read
                // from X.user() on every request.
                BaseApi.request(BaseApi.createApiJava(Api.class)
                        .freeRideMyOrder(X.user().getUserInfo().getUid(), orderType, String.valueOf(p), "20"), observer);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume reloads orders whose status may have changed while another
        // screen was shown.
        mRecyclerView.beginRefreshing();
    }

    //可见时刷新列表
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // setUserVisibleHint can be called before initView has run, while mRecyclerView is
            // still null, so the refresh is skipped in that case.
            if (mRecyclerView != null) {
                mRecyclerView.beginRefreshing();
            }
        }
    }

    @Override
    protected XBasePresenter createPresenter() {
        return null;
    }
}
