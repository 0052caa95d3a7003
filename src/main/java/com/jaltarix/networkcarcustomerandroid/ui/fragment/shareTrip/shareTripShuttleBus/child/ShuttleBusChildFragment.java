/*
 * Shows a paged list of shuttle-bus trip orders, with each row drawn by ShuttleBusHolder and an
 * empty-state holder when there is no data. The fragment keeps its type in its arguments and reads
 * it in initView, then sets up the list in initListener. BPageController then asks the OnRequest
 * callback for each page, and only types "-1" and "1" make a request. The list reloads on every
 * resume and each time the fragment becomes visible.
 */
package com.jaltarix.networkcarcustomerandroid.ui.fragment.shareTrip.shareTripShuttleBus.child;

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
 * The type arrives through the constructor, which is what the lint suppression covers; the
 * constructor also keeps it in the fragment arguments, which initView reads it back from.
 */
@SuppressLint("ValidFragment")
public class ShuttleBusChildFragment extends BaseFragment {
    /**
     * Stays null until initView runs, which is why refresh checks it first.
     */
    protected XRecyclerView mXRecyclerView;
    /**
     * Only the values "-1" and "1" make onRequest fetch anything.
     */
    String mType;

    public ShuttleBusChildFragment() {
    }

    public ShuttleBusChildFragment(String type) {
        this.mType = type;
        // Kept in the arguments too, which the system hands back when it rebuilds the fragment.
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    protected void initView(View view, Bundle bundle) {
        // Reads the type back from the arguments, so an instance the system rebuilds gets the same
        // value the constructor was given.
        mType = getArguments().getString("type");
        mXRecyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void initListener() {
        // Binds the row holder, layout manager and empty-state holder before BPageController
        // starts asking for pages.
        mXRecyclerView.getAdapter().bindHolder(new ShuttleBusHolder());
        mXRecyclerView.getRecyclerView().setLayoutManager((new LinearLayoutManager(mContext)));
        mXRecyclerView.getAdapter().onAttachedToRecyclerView(mXRecyclerView.getRecyclerView());
        mXRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder(R.mipmap.pic_xc_qs, "您还没有行程哦"));
        // BPageController calls onRequest with the page number to load and the Observer that
        // receives the result.
        new BPageController(mXRecyclerView)
                .setRequest(new BPageController.OnRequest() {
                    @Override
                    public void onRequest(int page, Observer observer) {
                        // For any other type no request is made, so the observer is never called
                        // for that page.
                        if (TextUtils.equals("-1", mType) || TextUtils.equals("1", mType)) {
                            // Asks for the orders of the uid read through X.user(), passing "3" as
                            // the second argument, the requested page, and a page size of "20".
                            BaseApi.request(BaseApi.createApiJava(Api.class).getOrderListByUser(X.user().getUserInfo().getUid(),
                                    "3",
                                    String.valueOf(page), "20"), observer);
                        }
                    }
                });
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_shuttle_bus_child;
    }

    @Override
    protected XBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on other screens show up when the user comes
        // back.
        refresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The setUserVisibleHint callback can arrive before initView; refresh checks for a null
        // view to cover that case.
        if (isVisibleToUser) {
            refresh();
        }
    }

    private void refresh() {
        if (mXRecyclerView != null) {
            mXRecyclerView.beginRefreshing();
        }
    }

}
