/*
 * Shows the free-ride home screen: a banner carousel, a city/province toggle, two address-entry
 * fields and four cards that each open another screen through ARouter. initData selects the city
 * option and asks FreeRidePresenter for banners. The presenter later calls getBannerList, which
 * stores the list and rebuilds the carousel. The toggle's selected state is the only state that
 * navigation reads: tapping either address field passes isCity "1" while the city option is
 * selected. initView must run before initListener and initData, since both use the views it looks
 * up.
 */
package com.jaltarix.networkcarcustomerandroid.ui.fragment.freeride;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.utils.Image.banner.GlideImageLoader;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.renvaren.base.base.BaseFragment;
import com.renvaren.base.utils.EmptyUtils;
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.res_image.java_bean.BannerListModel;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout is named by the YContentView annotation, while the other fragments here return theirs
 * from getContentView.
 */
@YContentView(value = R.layout.fragment_free_ride)
public class FreeRideFragment extends BaseFragment<FreeRidePresenter> implements FreeRideView, View.OnClickListener {

    private TextView tv1;

    private TextView tvEnd;

    private Banner banner;

    private LinearLayout llAround;

    private TextView mTvCity;

    private TextView mTvProvince;

    /**
     * Holds the last list delivered by getBannerList, which replaces it whole; it starts as an
     * empty list rather than null.
     */
    private List<BannerListModel> mBanners = new ArrayList<>();

    @Override
    protected FreeRidePresenter createPresenter() {
        return new FreeRidePresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        tv1 = ((TextView) findViewById(R.id.tv1));
        tvEnd = ((TextView) findViewById(R.id.tv_end));
        llAround = ((LinearLayout) findViewById(R.id.ll_around));
        mTvCity = ((TextView) findViewById(R.id.tv_city));
        mTvProvince = ((TextView) findViewById(R.id.tv_province));
        banner = ((Banner) findViewById(R.id.banner));
    }

    @Override
    protected void initListener() {
        tv1.setOnClickListener(this::onClick);
        tvEnd.setOnClickListener(this::onClick);

        findViewById(R.id.card_ride_invite).setOnClickListener(this);
        findViewById(R.id.card_owner_recruitment).setOnClickListener(this);
        findViewById(R.id.card_safe).setOnClickListener(this);
        findViewById(R.id.card_ride).setOnClickListener(this);
        mTvCity.setOnClickListener(this);
        mTvProvince.setOnClickListener(this);

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Position is zero-based, so the toast adds one: tapping the first image (position
                // 0) reports image 1.
                XToastUtil.showToast("您点击了第" + (position + 1) + "张图");
            }
        });
    }

    @Override
    protected void initData() {
        // Selects the city option before the banner request, so the address fields send isCity "1"
        // until the user picks the province option.
        setState(0);

        mPresenter.getBanner();
    }

    /**
     * Hides the carousel for an empty list. Otherwise it collects each model's picture address in
     * list order and starts the Banner with those URLs, loading them through GlideImageLoader.
     */
    private void setBannerData() {
        if (EmptyUtils.isEmpty(mBanners)) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);

            List<String> urls = new ArrayList<>();
            for (BannerListModel model : mBanners) {
                urls.add(model.getPictureAddress());
            }

            banner.setImages(urls)
                    .setBannerStyle(1)
                    .setBannerAnimation(Transformer.Default)
                    .setImageLoader(new GlideImageLoader())
                    .setIndicatorGravity(6)
                    .start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv1:
            case R.id.tv_end:
                // isCity is "1" only while the city option is selected; with the province option
                // selected, the extra is put as null.
                ARouter.getInstance()
                        .build("/free/app/ChooseaddressActivity")
                        .withString("isCity", mTvCity.isSelected() ? "1" : null)
                        .navigation();

                break;
            case R.id.tv_city:
                setState(0);
                break;
            case R.id.tv_province:
                setState(1);
                break;
            case R.id.card_ride_invite:
                ARouter.getInstance().build("/main/app/ShareActivity").navigation();
                break;
            case R.id.card_owner_recruitment:
                // The three guide cards open the same screen and differ only in the title and type
                // strings they pass.
                ARouter.getInstance().build("/center/module/UserGuideActivity")
                        .withString("title", "车主招募")
                        .withString("type", "14")
                        .navigation();
                break;
            case R.id.card_safe:
                ARouter.getInstance().build("/center/module/UserGuideActivity")
                        .withString("title", "安全保障")
                        .withString("type", "16")
                        .navigation();
                break;
            case R.id.card_ride:
                ARouter.getInstance().build("/center/module/UserGuideActivity")
                        .withString("title", "乘车公约")
                        .withString("type", "15")
                        .navigation();
                break;
        }
    }

    private void resetState() {
        mTvCity.setSelected(false);
        mTvProvince.setSelected(false);
    }

    /**
     * resetState runs first, so at most one option stays selected; a state other than 0 or 1
     * leaves both unselected.
     */
    private void setState(int state) {
        resetState();

        switch (state) {
            case 0:
                mTvCity.setSelected(true);
                break;
            case 1:
                mTvProvince.setSelected(true);
                break;
        }
    }

    @Override
    public void getBannerList(List<BannerListModel> data) {
        mBanners = data;

        setBannerData();
    }
}
