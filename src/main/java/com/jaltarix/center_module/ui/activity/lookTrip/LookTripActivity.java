/*
 * Lists trip details in one of two modes. The static startActivity stores a caller's trip list in
 * a static field and starts the screen with no extras. An intent carrying an "id" extra instead
 * makes initData start a refresh, and the BPageController callback loads that invoice's orders
 * page by page from the API, ten per page. initView has to run before initData, because initData
 * branches on the invoiceId that initView reads.
 */
package com.jaltarix.center_module.ui.activity.lookTrip;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.BPageController;
import com.elvatra.mvpframework.view.recyclerView.NoDataDefaultHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.center_module.R;
import com.jaltarix.res_image.java_bean.MyTripFragModel;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：行程明细
 */
public class LookTripActivity extends BaseActivity<LookTripPresenter> implements LookTripView {
    private XRecyclerView mXRecyclerView;
    /**
     * Static so startActivity can pass the list without an intent; each call replaces it, so any
     * instance shows the latest list passed in.
     */
    private static List<MyTripFragModel> mDatas = new ArrayList<>();
    private  String invoiceId = null;
    public static void startActivity(Context context, List<MyTripFragModel> datas){
        mDatas = datas;
        context.startActivity(new Intent(context,LookTripActivity.class));
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_look_trip;
    }

    @Override
    protected LookTripPresenter createPresenter() {
        return new LookTripPresenter();
    }

    @Override
    protected void initView() {
        // Through startActivity no extra is set, so invoiceId stays null and the screen falls back
        // to mDatas.
        if(getIntent() != null){
            invoiceId = getIntent().getStringExtra("id");
        }
        mXRecyclerView = (XRecyclerView) findViewById(R.id.recyclerView);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mXRecyclerView.setLayout(manager);
        mXRecyclerView.getAdapter().bindHolder(new LookTripHolder());
        // The default holder gets an image and the message "You don't have any trips yet".
        mXRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder(R.mipmap.pic_xc_qs,"您还没有行程哦"));
        BPageController pageController = new BPageController(mXRecyclerView);
        pageController.setRequest(new BPageController.OnRequest() {
            @Override
            public void onRequest(int page, Observer subscriber) {
                // With no id the callback issues no request, which matches the static-list mode.
                if(!TextUtils.isEmpty(invoiceId)) {
                    // Asks for the given page with a page size of 10, passing the pager's observer
                    // and a loading dialog tied to this activity.
                    BaseApi.request(BaseApi.createApiJava(Api.class).findOrderListByinvoiceId(invoiceId, page, 10),
                            subscriber,
                            DialogUtils.getLoad(LookTripActivity.this));
                }
            }
        });
    }

    @Override
    protected void initData() {
        // isEmpty treats null and "" the same, so both show the static list; a non-empty id starts
        // the list refresh, for which the pager above supplies onRequest.
        if(!TextUtils.isEmpty(invoiceId)){
            mXRecyclerView.beginRefreshing();
        }else {
            mXRecyclerView.getAdapter().setData(0,mDatas);
        }
    }

    @Override
    protected void initListener() {

    }
}
