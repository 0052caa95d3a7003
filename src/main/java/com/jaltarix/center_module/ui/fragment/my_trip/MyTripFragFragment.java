/*
 * Lists the logged-in user's trips as a refreshable, paged list that can be opened through an
 * ARouter route. initView first injects the route arguments, then picks the row label from isBus
 * and attaches a BPageController whose callback requests orders by user id, type and page. Each
 * resume, and each time the fragment becomes visible to the user, refresh starts the list's
 * refresh. EventBus registration lasts from initView until onDestroyView.
 */
package com.jaltarix.center_module.ui.fragment.my_trip;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.BPageController;
import com.elvatra.mvpframework.view.recyclerView.NoDataDefaultHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.base.BaseFragment;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.center_module.R;
import com.jaltarix.center_module.ui.holder.MyTripFragHolder;
import com.jaltarix.res_image.java_bean.MyTripFragModel;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Path under which ARouter can find and create this fragment.
 */
@Route(path = "/center/module/fragment/MyTripFragFragment", name = "我的行程")
public class MyTripFragFragment extends BaseFragment<MyTripFragPresenter> implements MyTripFragView {

    protected XRecyclerView mXRecyclerView;
    private List<MyTripFragModel> mDatas = new ArrayList<>();
    private int pageNo = 1;
    private int pageSize = 100;

    LoginModel loginModel;
    /**
     * Set by ARouter.inject from the "type" argument and passed unchanged to the order-list
     * request.
     */
    @Autowired(name = "type", desc = "机场专线订单状态")
    String type;

    /**
     * Forwarded to MyTripFragHolder together with the row label.
     */
    @Autowired(name = "shareType", desc = "功能状态")
    int mShareType;

    /**
     * Decides the row label and whether any request is sent; injection replaces this initial true.
     */
    @Autowired(name = "isBus", desc = "是否是机场专线")
    boolean isBus = true;


    @Override
    protected MyTripFragPresenter createPresenter() {
        return new MyTripFragPresenter();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_my_trip_frag;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Must run first, because the holder choice and the request callback below read type,
        // mShareType and isBus, which are set here.
        ARouter.getInstance().inject(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Captured once; the request callback reads its id each time a page loads.
        loginModel = (LoginModel) X.user().getUserInfo();

        mXRecyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        //线性排列
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mXRecyclerView.setLayout(manager);
        // Both branches use the same holder class and differ only in the label string.
        if (isBus) {
            mXRecyclerView.getAdapter().bindHolder(new MyTripFragHolder("机场专线", mShareType));
        } else {
            mXRecyclerView.getAdapter().bindHolder(new MyTripFragHolder("顺风拼车", mShareType));
        }

        mXRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder(R.mipmap.pic_xc_qs, "您还没有行程哦"));


        new BPageController(mXRecyclerView).setRequest(new BPageController.OnRequest() {
            @Override
            public void onRequest(int startPage, Observer observer) {
                // Only the isBus case sends a request; otherwise the callback returns without
                // using the observer. Page number and size go to the API as strings, and a loading
                // dialog built by DialogUtils is handed to the request.
                if (isBus) {
                    BaseApi.request(BaseApi.createApiJava(Api.class).findOrderListByUserId(loginModel.getId() + "", type, startPage + "", pageSize + ""), observer, DialogUtils.getLoad(mContext));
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
        // This hint can arrive before initView has run, which is why refresh checks for a null
        // list; both this and onResume may refresh the same list.
        if (isVisibleToUser) {
            refresh();
        }
    }

    /**
     * Does nothing until initView has created the list.
     */
    private void refresh() {
        if (mXRecyclerView != null) {
            mXRecyclerView.beginRefreshing();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so a recreated view can register again without
        // a duplicate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void getTripFragList(List<MyTripFragModel> data) {
        // Replaces the field with the delivered list; requests made by the paging controller in
        // initView report to the observer it supplies, not to this method.
        mDatas = data;
        mXRecyclerView.getAdapter().setData(0, mDatas);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MyEventEntity entity) {
    }


}
