/*
 * Shows one tab of the trip-order list as a paged, refreshable list of the logged-in user's
 * orders. The constructor turns the tab index into an order type filter. initData then binds the
 * row holder and empty-state holder and gives a BPageController a request hook that fetches each
 * page with that filter, and finally starts a refresh. UpdateView runs the same refresh again.
 */
package com.jaltarix.center_module.ui.aroundPlay.aroundPlayMyOrderFragment.tab1;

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
import com.jaltarix.center_module.ui.aroundPlay.aroundPlayMyOrderFragment.tab1.holder.Tab1Holder;

import io.reactivex.Observer;

public class Tab1Tab extends BaseTab<Tab1Presenter> implements Tab1View{

    protected XRecyclerView xRecyclerView;
    /**
     * Filter sent with every page request; tab 0 and any index outside 0 to 5 leave it null, so no
     * type is passed.
     */
    private String type;

    public Tab1Tab(Activity activity, int tab) {
        super(activity);

        // Each tab after the first maps to its index minus one, as a string; for example, tab 3
        // gives "2".
        switch (tab){
            case 0:
                type = null;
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
        return R.layout.tab_aroundplay_my_order_1;
    }

    @Override
    public void initView(View view) {
        xRecyclerView = view.findViewById(R.id.xRecyclerView);
    }

    @Override
    public void initData() {
        // The row holder and layout manager are set up before the refresh below, so the first page
        // has a holder and layout to render into.
        xRecyclerView.getAdapter().bindHolder(new Tab1Holder());
        xRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(mContext));
        xRecyclerView.getAdapter().onAttachedToRecyclerView(xRecyclerView.getRecyclerView());
        // Shown instead of rows when the list is empty, with the message "You have no trips yet".
        xRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder(R.mipmap.pic_xc_qs, "您还没有行程哦"));

        new BPageController(xRecyclerView).setRequest(new BPageController.OnRequest() {
            @Override
            public void onRequest(int pageIndex, Observer observer) {
                // The controller supplies the page index; the user id is read each time a page is
                // requested, and the last argument is always "10".
                BaseApi.request(
                        BaseApi.createApiJava(Api.class).getOrderList(X.user().getUserInfo().getUid(), type,String.valueOf(pageIndex), "10"),
                        observer);
            }
        });

        // Starts the first load only after the request hook is set.
        xRecyclerView.beginRefreshing();
    }

    @Override
    public void UpdateView() {
        // Reloads the list through the same refresh path initData ends with.
        xRecyclerView.beginRefreshing();
    }
}
