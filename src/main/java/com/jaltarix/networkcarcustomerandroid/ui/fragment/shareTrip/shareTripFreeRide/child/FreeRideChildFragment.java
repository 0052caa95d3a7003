/*
 * Shows one tab of the free-ride trip list. The fragment keeps its status code and binds
 * FreeRideHolder rows and an empty-state placeholder to an XRecyclerView. It also gives a
 * BPageController a request callback that loads the user's orders. Loading is started through
 * refresh, which is called on resume and whenever the tab becomes visible, and which begins the
 * list's refreshing.
 */
package com.jaltarix.networkcarcustomerandroid.ui.fragment.shareTrip.shareTripFreeRide.child;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.mvpframework.utils.BPageController;
import com.elvatra.mvpframework.view.recyclerView.NoDataDefaultHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.base.BaseFragment;
import com.jaltarix.networkcarcustomerandroid.R;

import io.reactivex.Observer;

@SuppressLint("ValidFragment")
public class FreeRideChildFragment extends BaseFragment {
    /**
     * This is the status code passed in by the parent pager, from "-1" to "3". It decides whether
     * onRequest loads anything.
     */
    String mType;
    protected XRecyclerView mXRecyclerView;
    public FreeRideChildFragment() {
    }

    public FreeRideChildFragment(String type) {
        this.mType = type;
        // Kept in the arguments too, which the system hands back when it rebuilds the fragment.
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The code is read back from the arguments so that a fragment recreated through the
        // no-argument constructor still has it.
        mType = getArguments().getString("type");
        mXRecyclerView = (XRecyclerView) findViewById(R.id.recyclerView);

    }

    @Override
    protected void initListener() {
        mXRecyclerView.getAdapter().bindHolder(new FreeRideHolder());
        mXRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(mContext));

        mXRecyclerView.getAdapter().onAttachedToRecyclerView(mXRecyclerView.getRecyclerView());
        // This placeholder is shown with the message "You don't have any trips yet" when there are
        // no rows.
        mXRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder(R.mipmap.pic_xc_qs,
                "您还没有行程哦"));

        new BPageController(mXRecyclerView).setRequest(new BPageController.OnRequest() {
            @Override
            public void onRequest(int p, Observer observer) {
                // Only the codes "-1" and "1" issue a request; for any other code the callback
                // returns without calling the observer. The call passes the user's uid, the fixed
                // "4", p as a string and "20".
                if (TextUtils.equals("-1", mType) || TextUtils.equals("1", mType)) {
                    BaseApi.request(BaseApi.createApiJava(Api.class)
                            .getOrderListByUser(X.user().getUserInfo().getUid(), "4", String.valueOf(p), "20")
                            , observer);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads the list.
        refresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refresh();
        }
    }

    private void refresh() {
        // setUserVisibleHint can run before initView has created the list. The null check makes
        // such an early call a no-op, and onResume starts the refresh later.
        if (mXRecyclerView != null) {
            mXRecyclerView.beginRefreshing();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_free_ride_child;
    }

    @Override
    protected XBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
    }
}
