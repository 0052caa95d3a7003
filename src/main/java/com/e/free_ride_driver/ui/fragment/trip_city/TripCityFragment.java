/*
 * Shows a paged list of trips fetched through getNearReceiveOrder with "1" as its first argument,
 * each row drawn by TripHolder. initView insists on a known location and otherwise closes the host
 * activity. initListener sets up the adapter and a BPageController whose request callback reads
 * the current location and the three filter fields afresh for every page. onResume, becoming
 * visible and setData all call beginRefreshing, so each of them reloads the list with whatever
 * filters are current.
 */
package com.e.free_ride_driver.ui.fragment.trip_city;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvatra.mvpframework.XApplication;
import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.BPageController;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.recyclerView.NoDataDefaultHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.e.free_ride_driver.R;
import com.e.free_ride_driver.holder.TripHolder;
import com.renvaren.base.base.BaseFragment;
import com.renvaren.base.utils.NumberUtils;

import io.reactivex.Observer;

/**
 * ARouter registration; callers must use this path string, spelling included, to look the fragment
 * up.
 */
@Route(name = "跨城行程",path = "/free_driver/app/fragment/TripCityFragmnet")
public class TripCityFragment extends BaseFragment<TripCityPresenter> implements TripCityView {

    private XRecyclerView mXRecyclerView;
    /**
     * Filter values sent with every page request; they stay null until setData is called.
     */
    private String distance;
    private String startName;
    private String endName;

    @Override
    public int getContentView() {
        return R.layout.fragment_trip_city;
    }

    @Override
    protected TripCityPresenter createPresenter() {
        return new TripCityPresenter();
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        mXRecyclerView = findViewById(R.id.recyclerView);

        // A missing location fix ends the screen: a toast asks the user to turn location on and
        // the host activity is finished.
        if (XApplication._AMapLocation == null){
            XToastUtil.showToast("请打开定位按钮");
            getActivity().finish();
            return;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Rows are bound by TripHolder, and the NoDataDefaultHolder supplies the empty-list image
        // and text; this setup happens before the page controller is attached to the same view.
        mXRecyclerView.getAdapter().bindHolder(new TripHolder());
        mXRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(mContext));
        mXRecyclerView.getAdapter().onAttachedToRecyclerView(mXRecyclerView.getRecyclerView());
        mXRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder(R.mipmap.pic_xc_qs,"暂时没有行程"));

        final BPageController bPageController = new BPageController(mXRecyclerView);
        bPageController.setRequest(new BPageController.OnRequest() {
            @Override
            public void onRequest(int PageIndex, Observer observer) {
                // Location is read again on every page rather than captured once; if it has since
                // become null, both coordinates go out as null.
                String latitude = null;
                String longitude = null;
                if (XApplication._AMapLocation != null){
                    // Coordinates are turned into strings by NumberUtils with a precision argument
                    // of 6.
                    latitude = NumberUtils.getNewDoubleStringSub(XApplication._AMapLocation.getLatitude(),6);
                    longitude = NumberUtils.getNewDoubleStringSub(XApplication._AMapLocation.getLongitude(),6);
                }
                // Page index and the page size 20 are sent as strings; the leading "1" is the only
                // difference from TripNearbyFragment's request.
                BaseApi.request(BaseApi.createApiJava(Api.class).getNearReceiveOrder("1",latitude
                , longitude,distance,startName,endName,PageIndex + "","20"), observer);
            }
        });
    }

    /**
     * Reloads each time the fragment resumes, so coming back to it refreshes the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        mXRecyclerView.beginRefreshing();
    }

    /**
     * The hint can arrive before initView has run, so the null check keeps it from touching a list
     * that does not exist yet.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mXRecyclerView != null) {
                mXRecyclerView.beginRefreshing();//刷新数据
            }
        }
    }

    /**
     * Stores new filters and reloads at once; if the view is not created yet, the values are
     * simply held for the first refresh from onResume.
     */
    public void setData(String distance, String startName, String endName){
        this.distance = distance;
        this.startName = startName;
        this.endName = endName;
        if (mXRecyclerView != null){
            mXRecyclerView.beginRefreshing();
        }
    }
}
