/*
 * Shows one page of the user's trip orders in an XRecyclerView, chosen by a type code passed at
 * construction. initView restores the type from the arguments and finds the list. initListener
 * wires the AroundPlayHolder row holder, an empty-state holder and a paging request. refresh
 * starts a reload whenever the page resumes or becomes the visible tab.
 */
package com.jaltarix.networkcarcustomerandroid.ui.fragment.shareTrip.shareTripAroundPlay.child;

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
 * The lint check is suppressed because the type is set through this non-default constructor, which
 * also keeps it in the arguments.
 */
@SuppressLint("ValidFragment")
public class AroundPlayChildFragment extends BaseFragment {

    String mType;
    protected XRecyclerView mXRecyclerView;

    public AroundPlayChildFragment() {
    }

    public AroundPlayChildFragment(String type) {
        this.mType = type;
        // Kept in the arguments too, which the system hands back when it rebuilds the fragment.
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Reading the type from the arguments, rather than trusting the field, means a page
        // recreated through the no-argument constructor still gets its type.
        mType = getArguments().getString("type");
        mXRecyclerView= (XRecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void initListener() {
        mXRecyclerView.getAdapter().bindHolder(new AroundPlayHolder());
        mXRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(mContext));
        mXRecyclerView.getAdapter().onAttachedToRecyclerView(mXRecyclerView.getRecyclerView());
        // Shown in place of rows when the list has nothing to display, built from a picture
        // resource and a prompt text.
        mXRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder(R.mipmap.pic_xc_qs, "您还没有行程哦"));
        new BPageController(mXRecyclerView).setRequest(new BPageController.OnRequest() {
            @Override
            public void onRequest(int pageIndex, Observer observer) {
                // Only the -1 and 1 types send a request, always with the fixed second argument
                // "1", the page index as a string and "20". For the other types this callback
                // requests nothing.
                if (TextUtils.equals("-1", mType) || TextUtils.equals("1", mType)) {
                    BaseApi.request(BaseApi.createApiJava(Api.class).getOrderListByUser(X.user().getUserInfo().getUid(), "1", String.valueOf(pageIndex), "20"), observer);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected XBasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_around_play_child;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager sets this hint when tabs change, which can happen before initView has run, so
        // refresh checks for a null list.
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
