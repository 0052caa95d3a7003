/*
 * Lists the shift plans for one line on one date in a paged XRecyclerView. initView injects the
 * routing arguments and binds a RouterSelectHolder built from them. It also sets an empty-state
 * holder and hands paging to a BPageController, whose callback requests a page of 10 rows.
 * initData starts a refresh, and setPlanDate swaps the date and then refreshes. Rows that arrive
 * through the RouterSelectView callback replace the adapter's data at index 0.
 */
package com.jaltarix.shuttle_bus.fragment.router_select;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.BPageController;
import com.elvatra.mvpframework.view.recyclerView.NoDataDefaultHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mcxtzhang.indexlib.decoration.DividerItemDecoration;
import com.renvaren.base.base.BaseFragment;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.AllSiteModel;
import com.jaltarix.res_image.java_bean.BusOrderDetailModel;
import com.jaltarix.res_image.java_bean.RouterLineModel;
import com.jaltarix.shuttle_bus.R;
import com.jaltarix.shuttle_bus.holder.RouterSelectHolder;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能 机场专线-路线选择
 */
@Route(name = "机场专线 路线选择", path = "/ShuttleBus/fragment/RouterSelectFragment")
public class RouterSelectFragment extends BaseFragment<RouterSelectPresenter> implements RouterSelectView {

    @Autowired(name = "startSite", desc = "开始站点")
    AllSiteModel mStartSite;
    @Autowired(name = "endSite", desc = "结束站点")
    AllSiteModel mEndSite;
    List<RouterLineModel> mData = new ArrayList<>();
    //接受数据===============================
    @Autowired(name = "id", desc = "线路ID")
    String lineId = "";
    @Autowired(name = "planDate", desc = "路线日期")
    String planDate = "";
    @Autowired(name = "orderId", desc = "订单id")
    String orderId = "";
    @Autowired(name = "isRebook", desc = "是否改签")
    boolean isRebook = false;
    @Autowired(name = "data", desc = "机场专线订单详情")
    BusOrderDetailModel mDetailModel;
    //=======================================
    String type;

    private XRecyclerView mXRecyclerView;

    @Override
    public int getContentView() {
        return R.layout.fragment_router_select;
    }

    @Override
    protected RouterSelectPresenter createPresenter() {
        return new RouterSelectPresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Injection must come before the holder is built below, or the holder would get the field
        // defaults ("" and false) and null models instead of the passed arguments.
        ARouter.getInstance().inject(this);
        mXRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mXRecyclerView.setLayout(manager);
        // The holder receives the current values of these fields. Reassigning the fields later
        // does not change what the holder already holds.
        mXRecyclerView.getAdapter().bindHolder(new RouterSelectHolder(orderId, isRebook, mStartSite, mEndSite, mDetailModel));
        // Shown when the list has no rows: the pic_xc_qs image with the text "暂无班次".
        mXRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder(R.mipmap.pic_xc_qs, "暂无班次"));
        mXRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL_LIST));
        // lineId and planDate are read each time a page is requested, so a date set through
        // setPlanDate applies to the next request. The page number is sent as a string, and the
        // page size is fixed at "10".
        new BPageController(mXRecyclerView).setRequest(new BPageController.OnRequest() {
            @Override
            public void onRequest(int page, Observer observer) {
                // On this path the response goes to the observer that BPageController supplies,
                // with a loading dialog from DialogUtils. It does not pass through
                // RouterSelectPresenter.
                BaseApi.request(BaseApi.createApiJava(Api.class)
                        .getShiftPlanByPlan(lineId, planDate,"" + page, "10"), observer, DialogUtils.getLoad(mContext));
            }
        });
    }

    /**
     * initView must have run first, because initData uses mXRecyclerView and would throw a
     * NullPointerException on a fragment whose view is not yet set up.
     */
    public void setPlanDate(String planDate) {
        this.planDate = planDate;
        initData();
    }

    @Override
    protected void initData() {
        mXRecyclerView.beginRefreshing();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void getShiftPlanByPlan(List<RouterLineModel> mData) {
        mXRecyclerView.getAdapter().setData(0, mData);
    }
}
