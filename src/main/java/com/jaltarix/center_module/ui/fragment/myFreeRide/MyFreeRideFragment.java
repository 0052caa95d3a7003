/*
 * Shows the logged-in passenger's trips in a paged list filtered by a type string. The constructor
 * stores the type and share type in the arguments, and initView reads them back from there.
 * initListener then binds a row holder built with the share type and gives a BPageController a
 * request callback that asks passengerMyOrder for one page of 20 items. onResume, and the fragment
 * becoming visible to the user, both start a refresh once the list view exists. The presenter adds
 * no behaviour, so the list talks to the API directly.
 */
package com.jaltarix.center_module.ui.fragment.myFreeRide;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.BPageController;
import com.elvatra.mvpframework.view.recyclerView.NoDataDefaultHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.base.BaseFragment;
import com.jaltarix.center_module.R;
import com.jaltarix.center_module.ui.holder.MyFreeRideHolder;

import io.reactivex.Observer;

/**
 * Type and share type come in through the constructor, which also keeps them in the arguments; the
 * annotation silences the lint check on that.
 */
@SuppressLint("ValidFragment")
public class MyFreeRideFragment extends BaseFragment<MyFreeRidePresenter> implements MyFreeRideView {
    @Override
    public int getContentView() {
        return R.layout.fragment_my_trip_frag;
    }

    /**
     * Null until initView runs, which is why refresh() checks it before use.
     */
    protected XRecyclerView mXRecyclerView;

    String type;
    int mShareType;

    public MyFreeRideFragment() {
    }

    public MyFreeRideFragment(String type,int shareType) {
        this.type = type;
        this.mShareType = shareType;
        // Kept in the arguments too, which the system hands back when it rebuilds the fragment.
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putInt("shareType", shareType);
        setArguments(args);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Reads from the arguments rather than the fields, so values survive re-creation; the
        // no-argument constructor sets no arguments, so this needs the two-argument constructor to
        // have been used.
        type = getArguments().getString("type");
        mShareType = getArguments().getInt("shareType");
        mXRecyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void initListener() {
        // The holder gets mShareType, so this depends on initView having read it from the
        // arguments first.
        mXRecyclerView.getAdapter().bindHolder(new MyFreeRideHolder(mShareType));
        mXRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(mContext));
        mXRecyclerView.getAdapter().onAttachedToRecyclerView(mXRecyclerView.getRecyclerView());
        mXRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder(R.mipmap.pic_xc_qs, "您还没有行程哦"));
        //设置分页加载的方法
        BPageController pageController = new BPageController(mXRecyclerView);
        pageController.setRequest(new BPageController.OnRequest() {
            @Override
            public void onRequest(int page, Observer observer) {
                //调用网络请求(page,observer)
                final String val = TextUtils.equals("-1", type) ? "-1" : type;
                // Sends the current user's uid, the type, the page number as a string and a fixed
                // page size of "20"; the page controller's observer receives the result.
                BaseApi.request(BaseApi.createApiJava(Api.class)
                        .passengerMyOrder(X.user().getUserInfo().getUid(), val, String.valueOf(page), "20"), observer);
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
        // When used in a pager, this and onResume can both refresh the list; becoming hidden does
        // nothing.
        if (isVisibleToUser) {
            refresh();
        }
    }

    /**
     * Shared by onResume and setUserVisibleHint; visibility can change before initView has found
     * the list, and then this does nothing.
     */
    private void refresh() {
        if (mXRecyclerView != null) {
            mXRecyclerView.beginRefreshing();
        }
    }

    /**
     * 创建p层
     */
    @Override
    protected MyFreeRidePresenter createPresenter() {
        return new MyFreeRidePresenter();
    }
}
