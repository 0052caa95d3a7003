/*
 * Shows one tab of airport-rail orders in a paged list. The constructor turns the tab position
 * into a type filter, initView finds the list, and initData wires the row holder, an empty-state
 * placeholder and a BPageController. That controller requests each page with the uid from
 * X.user().getUserInfo(), the type, the page index and a fixed page size of 10. initData
 * dereferences xRecyclerView, so initView must run before it; initData and UpdateView both load
 * data by starting a refresh.
 */
package com.jaltarix.center_module.ui.airportRail.airportRailMyOrderFragment.tab1;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.BPageController;
import com.elvatra.mvpframework.view.recyclerView.NoDataDefaultHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.tab.base.BaseTab;
import com.jaltarix.center_module.R;
import com.jaltarix.center_module.ui.airportRail.airportRailMyOrderFragment.tab1.holder.Tab1Holder;

import io.reactivex.Observer;

public class Tab1Tab extends BaseTab<Tab1Presenter> implements Tab1View {

    protected XRecyclerView xRecyclerView;
    /**
     * Filter sent with every list request; it stays null when the position is outside 0 to 5.
     */
    private String type;

    /**
     * Shifts the position down by one into a string: position 0 gives "-1", position 3 gives "2",
     * and position 5 gives "4".
     */
    public Tab1Tab(Activity mContext, int position) {
        super(mContext);
        switch (position) {
            case 0:
                type = "-1";
                break;
            case 1:
                type = "0";
                break;
            case 2:
                type = "1";
                break;
            case 3:
                type = "2";
                break;
            case 4:
                type = "3";
                break;
            case 5:
                type = "4";
                break;
        }
    }

    @Override
    protected Tab1Presenter createPresenter() {
        return new Tab1Presenter();
    }

    @Override
    public int getLayout() {
        return R.layout.tab_airportrail_my_order_1;
    }

    @Override
    public void initView(View view) {
        xRecyclerView = view.findViewById(R.id.xRecyclerView);
    }

    @Override
    public void initData() {
        xRecyclerView.getAdapter().bindHolder(new Tab1Holder());
        xRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(mContext));
        xRecyclerView.getAdapter().onAttachedToRecyclerView(xRecyclerView.getRecyclerView());

        // Shown in place of rows when the list has nothing to display.
        xRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder(R.mipmap.pic_xc_qs, "您还没有行程哦"));

        new BPageController(xRecyclerView).setRequest(new BPageController.OnRequest() {
            @Override
            public void onRequest(int pageIndex, Observer observer) {
                // Called for each page the controller wants; the result goes to the observer the
                // controller supplies.
                BaseApi.request(BaseApi.createApiJava(Api.class).getAirportrailOrderList(X.user().getUserInfo().getUid(), type, String.valueOf(pageIndex), "10"), observer);
            }
        });

        // Triggers the first load, which goes through the request set above.
        xRecyclerView.beginRefreshing();
    }

    @Override
    public void UpdateView() {
        // Reloads from the start with the same type filter.
        xRecyclerView.beginRefreshing();
    }
}
