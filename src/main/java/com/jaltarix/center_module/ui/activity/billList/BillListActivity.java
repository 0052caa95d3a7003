/*
 * Shows the logged-in user's bill entries as a paged vertical list. initView reads the user, sets
 * up the XRecyclerView with BillListHolder rows and an empty-state holder, and gives a
 * BPageController a callback that requests one page of agent bill details for that user's id.
 * initData then starts the first refresh. The controller supplies the page number and the
 * observer, so the activity itself never handles the list data.
 */
package com.jaltarix.center_module.ui.activity.billList;

import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.BPageController;
import com.elvatra.mvpframework.view.recyclerView.NoDataDefaultHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.center_module.R;
import com.jaltarix.res_image.java_bean.BillListModel;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * This path registers the screen with the router, so other modules can open it by this string.
 */
@Route(path = "/center/module/BillListActivity", name = "账单明细")
public class BillListActivity extends BaseActivity<BillListPresenter> implements BillListView {
    private XRecyclerView xRecyclerView;

    private LoginModel userInfo;
    private int pageNo = 1;
    private int pageSize = 10;
    private List<BillListModel> mDatas = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_bill_list;
    }

    @Override
    protected BillListPresenter createPresenter() {
        return new BillListPresenter();
    }

    @Override
    protected void initView() {
        // initData and the page callback both read this field, so it has to be set before either
        // of them runs.
        userInfo = (LoginModel) X.user().getUserInfo();
        xRecyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayout(linearLayoutManager);
        xRecyclerView.getAdapter().bindHolder(new BillListHolder());
        // Shown by the adapter in place of rows when the list has no data.
        xRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder(R.mipmap.pic_jd_qs, "您还没有账单哦"));
        BPageController bPageController = new BPageController(xRecyclerView);
        bPageController.setRequest(new BPageController.OnRequest() {
            @Override
            public void onRequest(int page, Observer observer) {
                // The page number comes from BPageController and the size is fixed at 10. The
                // controller's own observer receives the response and fills the list.
                BaseApi.request(BaseApi.createApiJava(Api.class).getAgentBillDetails(userInfo.getId(), page, pageSize),
                        observer, DialogUtils.getLoad(BillListActivity.this));
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Skips the first refresh when no user is logged in. The request callback calls
        // userInfo.getId() and would fail on null.
        if (userInfo != null) {
            xRecyclerView.beginRefreshing();
        }
    }
}
