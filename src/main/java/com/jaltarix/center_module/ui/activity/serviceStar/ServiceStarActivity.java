/*
 * Shows the signed-in user's service rating: an average score drawn as a row of star icons with
 * the number beside it, above a paged list of individual ratings. initView finds the widgets, and
 * initListener wires the list's row holder, empty view and page requests. initData asks
 * ServiceStarPresenter for the average, which comes back through setAverage, and then starts the
 * list refreshing.
 */
package com.jaltarix.center_module.ui.activity.serviceStar;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.BPageController;
import com.elvatra.mvpframework.view.Toolbar;
import com.elvatra.mvpframework.view.recyclerView.NoDataDefaultHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.NumberUtils;
import com.jaltarix.center_module.R;

import io.reactivex.Observer;

@Route(path = "/center/module/ServiceStarActivity", name = "服务星级")
public class ServiceStarActivity extends BaseActivity<ServiceStarPresenter> implements ServiceStarView {

    protected TextView tvTitle;
    protected XRecyclerView xRecyclerView;
    protected TextView tvNum;
    protected ImageView ivStar;
    protected LinearLayout llStar;

    @Override
    protected int getLayout() {
        return R.layout.activity_service_star;
    }

    @Override
    protected ServiceStarPresenter createPresenter() {
        return new ServiceStarPresenter();
    }

    /**
     * llStar and tvNum are filled later by setAverage, while ivStar only serves as the size
     * template for each added star.
     */
    @Override
    protected void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        xRecyclerView = (XRecyclerView) findViewById(R.id.xRecyclerView);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvNum = (TextView) findViewById(R.id.tv_num);
        ivStar = (ImageView) findViewById(R.id.iv_star);
        llStar = (LinearLayout) findViewById(R.id.ll_star);
    }

    @Override
    protected void initData() {
        mPresenter.getAverage();

        xRecyclerView.beginRefreshing();
    }

    @Override
    protected void initListener() {
        // Each rating row is drawn by ServiceStarHolder. The layout manager is set before
        // onAttachedToRecyclerView is called by hand, and the default holder supplies the image
        // and message for the empty state.
        xRecyclerView.getAdapter().bindHolder(new ServiceStarHolder());
        xRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(mContext));
        xRecyclerView.getAdapter().onAttachedToRecyclerView(xRecyclerView.getRecyclerView());
        xRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder(R.mipmap.pic_xx_qs, "您还没有评价信息哦"));

        new BPageController(xRecyclerView).setRequest(new BPageController.OnRequest() {
            @Override
            public void onRequest(int page, Observer subscr) {
                // Each page request sends the current user's uid, the page number as a string and
                // a fixed page size of "20", and hands the result to the observer given for that
                // page.
                LoginModel user = (LoginModel) X.user().getUserInfo();
                BaseApi.request(BaseApi.createApiJava(Api.class).appListGet(user.getUid(), page + "", "20"), subscr);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void setAverage(Double fraction) {
        // Clearing first keeps repeated calls from stacking stars. The icon count is the score
        // truncated toward zero, so 4.7 gives four icons while tvNum still shows the fractional
        // value.
        llStar.removeAllViews();
        int de = ((int) ((double)fraction));
        for (int i = 0; i < de; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.mipmap.ic_sjd_wd_xj);
            imageView.setLayoutParams(ivStar.getLayoutParams());
            llStar.addView(imageView);
        }
        tvNum.setText(NumberUtils.getNewDoubleStringSub(fraction, 1));
    }
}
