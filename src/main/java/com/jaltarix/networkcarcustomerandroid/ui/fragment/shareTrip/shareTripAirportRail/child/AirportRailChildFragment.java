/*
 * Shows one page of the user's airport/rail trip list in an XRecyclerView, with AirportRailHolder
 * rendering each row. The page's type code arrives through the constructor, is stored in the
 * arguments and is read back in initView. BPageController drives paging by calling onRequest with
 * a page number and an observer. refresh restarts loading whenever the page resumes or becomes
 * visible in its pager.
 */
package com.jaltarix.networkcarcustomerandroid.ui.fragment.shareTrip.shareTripAirportRail.child;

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

/**
 * Lint is suppressed because the fragment takes its type through a constructor argument; it keeps
 * it in a field and in the arguments.
 */
@SuppressLint("ValidFragment")
public class AirportRailChildFragment extends BaseFragment {

    protected XRecyclerView mXRecyclerView;

    /**
     * Type code such as "-1" or "1"; initView resets it from the arguments, so it survives
     * recreation through the no-argument constructor.
     */
    String mType;

    public AirportRailChildFragment() {
    }

    public AirportRailChildFragment(String type) {
        mType = type;
        // Kept in the arguments too, which the system hands back when it rebuilds the fragment.
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    protected XBasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_airport_rail_child;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // getArguments() is null if the fragment was built with the no-argument constructor and no
        // arguments were set, so this line needs the one-argument constructor.
        mType = getArguments().getString("type");
        mXRecyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mXRecyclerView.getAdapter().bindHolder(new AirportRailHolder());
        mXRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(mContext));
        mXRecyclerView.getAdapter().onAttachedToRecyclerView(mXRecyclerView.getRecyclerView());

        // Row shown when the list is empty, with the message 您还没有行程哦 (you have no trips yet).
        mXRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder(R.mipmap.pic_xc_qs, "您还没有行程哦"));

        new BPageController(mXRecyclerView).setRequest(new BPageController.OnRequest() {

            @Override
            public void onRequest(int page, Observer observer) {
                //查询行程列表
                if (TextUtils.equals("-1", mType)
                        || TextUtils.equals("1", mType)) {
                    BaseApi.request(BaseApi.createApiJava(Api.class)
                                    .getOrderListByUser(
                                            X.user().getUserInfo().getUid(),
                                            "2",
                                            page + "",
                                            "20"
                                    ),
                            observer);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        refresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) refresh();
    }

    private void refresh() {
        // ViewPager can call setUserVisibleHint before the view exists, which is why
        // mXRecyclerView is checked for null.
        if (mXRecyclerView != null) mXRecyclerView.beginRefreshing();
    }
}
