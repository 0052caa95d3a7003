/*
 * Shows travel lines page by page in a recycler view and sends the ones the user picks to EventBus
 * listeners. A BPageController fetches each page through the API using the current searchName. The
 * search screen is opened for a result; when it returns, it sets searchName and the list
 * refreshes. Confirming collects the checked models from the adapter's first data group, posts
 * them and closes the screen.
 */
package com.jaltarix.networkcarcustomerandroid.ui.chooseScenicSpot;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.BPageController;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.recyclerView.NoDataDefaultHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.EmptyUtils;
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPayOrderSearch.AroundPayOrderSearchActivity;
import com.jaltarix.res_image.java_bean.ChooseScenicSpotModel;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseScenicSpotActivity extends BaseActivity<ChooseScenicSpotPresenter> implements ChooseScenicSpotView {

    private XRecyclerView xRecyclerView;
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Name filter sent with every page request; null before any search, and an empty name coming
     * back from the search screen is stored as null again.
     */
    private String searchName = null;

    /**
     * Request code that ties the search screen's result to onActivityResult.
     */
    private int mRequestCode = 1000;

    @Override
    protected ChooseScenicSpotPresenter createPresenter() {
        return new ChooseScenicSpotPresenter();
    }


    @Override
    protected void initData() {
        // Starts the first load by triggering the list's refresh.
        xRecyclerView.beginRefreshing();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_choose_scenic_spot;
    }

    @Override
    protected void initView() {
        xRecyclerView = findViewById(R.id.recyclerView);
        xRecyclerView.setLayout(new LinearLayoutManager(this));
        xRecyclerView.getAdapter().bindHolder(new ChooseScenicSpotHolder());
        // Placeholder row with an image and a message, shown when the list has no data.
        xRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder(R.mipmap.pic_xc_qs, "当前您还没有线路可以选择哦"));
        BPageController bPageController = new BPageController(xRecyclerView);
        // Each fetch sends the controller's page number, a page size of 10 and the searchName at
        // that moment, so a changed filter applies from the next request.
        bPageController.setRequest(new BPageController.OnRequest() {
            @Override
            public void onRequest(int pageNo, Observer observer) {
                BaseApi.request(BaseApi.createApiJava(Api.class).getTravelLinePage(pageNo, 10, searchName), observer);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_confirm) {
            resetData();
        } else if (v.getId() == R.id.et_search) {
            startActivityForResult(new Intent(ChooseScenicSpotActivity.this, AroundPayOrderSearchActivity.class), mRequestCode);
        }
    }

    /**
     * Keeps only checked models; with the holder's single-choice clicks this is usually one item.
     * A non-empty selection is posted as a MyEventEntity with code 100133 and the screen closes;
     * an empty one only shows a toast and the user stays here.
     */
    private void resetData() {
        List<ChooseScenicSpotModel> datas = xRecyclerView.getAdapter().getData(0);
        List<ChooseScenicSpotModel> sourceData = new ArrayList<>();
        // A null or empty adapter list leaves sourceData empty, which ends in the toast branch.
        if (!EmptyUtils.isEmpty(datas)) {
            for (ChooseScenicSpotModel chooseScenicSpotModel : datas) {
                if (chooseScenicSpotModel.isChecked()) {
                    sourceData.add(chooseScenicSpotModel);
                }
            }
        }
        if (!sourceData.isEmpty()) {
            MyEventEntity myEventEntity = new MyEventEntity(100133);
            myEventEntity.setData(sourceData);
            EventBus.getDefault().post(myEventEntity);
            onBackPressed();
        } else {
            XToastUtil.showToast("没有选择线路");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the search screen's request code with an OK result is handled; other results are
        // ignored.
        if (requestCode == mRequestCode && resultCode == RESULT_OK) {
            searchName = data.getStringExtra("name");
            // Turns an empty name back into null, the same value used before any search.
            if (TextUtils.isEmpty(searchName)) {
                searchName = null;
            }
            // Reloads the list so rows match the new filter.
            xRecyclerView.beginRefreshing();
        }
    }
}
