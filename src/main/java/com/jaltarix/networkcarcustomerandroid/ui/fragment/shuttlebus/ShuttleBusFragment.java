/*
 * Lets the user pick a boarding site and an alighting site, then search shuttle lines between
 * them. Each picker opens ChooseSiteActivity. The chosen site comes back as an EventBus
 * MyEventEntity, and mType says which side it fills. ShuttleBusPresenter loads hot lines and
 * banners on each refresh and returns them through the ShuttleBusView callbacks. Router arguments
 * fill orderId and isRebook, which the search passes on once and then clears. resetRoadState shows
 * the rlRoad panel whenever either pair of endpoint labels is filled. The fragment registers with
 * EventBus in initView and unregisters in onDestroyView.
 */
package com.jaltarix.networkcarcustomerandroid.ui.fragment.shuttlebus;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.event.LineSearchEvent;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.event.SiteSelectEvent;
import com.elvatra.mvpframework.utils.Image.banner.GlideImageLoader;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.elvatra.mvpframework.view.recyclerView.NoDataDefaultHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.base.BaseFragment;
import com.renvaren.base.utils.EmptyUtils;
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.res_image.java_bean.AllSiteModel;
import com.jaltarix.res_image.java_bean.BannerListModel;
import com.jaltarix.res_image.java_bean.RouterSelectModel;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@YContentView(R.layout.fragment_shuttle_bus)
@Route(path = "/main/app/fragment/ShuttleBusFragment",name = "机场专线")
public class ShuttleBusFragment extends BaseFragment<ShuttleBusPresenter> implements ShuttleBusView {

    private TextView tvWhereFrom;
    private TextView tvWhereTo;
    private TextView tvStart;
    private TextView tvEnd;
    private RelativeLayout rlRoad;
    /**
     * Records which picker was opened last: 1 for boarding, 2 for alighting. The site event
     * handler reads it to decide which side to fill.
     */
    private int mType = 1;
    /**
     * An id of 0 means no site has been picked yet. The search button checks for it.
     */
    private int mUpSiteId = 0;
    private int mDownSiteId = 0;
    private XRecyclerView mXRecyclerView;
    private Banner banner;
    private List<BannerListModel> mBanners = new ArrayList<>();
    private AllSiteModel mStartSite;
    private AllSiteModel mEndSite;
    /**
     * Set from LineSearchEvent; startAddress and endAddress are also written into the labels.
     */
    private String lineId, startAddress, endAddress;


    @Override
    protected ShuttleBusPresenter createPresenter() {
        return new ShuttleBusPresenter();
    }


    @Override
    protected void initView(View view, Bundle bundle) {
        // initView can run again when the view is rebuilt, and EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Overwrites the orderId and isRebook defaults with the router arguments.
        ARouter.getInstance().inject(this);
        tvWhereFrom = (TextView) view.findViewById(R.id.tv_where_from);
        tvWhereTo = (TextView) view.findViewById(R.id.tv_where_to);
        tvStart = (TextView) view.findViewById(R.id.tv_start);
        tvEnd = (TextView) view.findViewById(R.id.tv_end);
        rlRoad = (RelativeLayout) findViewById(R.id.rl_road);
        banner = (Banner) findViewById(R.id.banner);

        mXRecyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        mXRecyclerView.setLayout(new LinearLayoutManager(getActivity()));
        mXRecyclerView.getAdapter().bindHolder(new HotRoadHolder());
        mXRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder());
        // The panel starts hidden until resetRoadState finds both endpoint labels of one pair
        // filled.
        rlRoad.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        tvWhereFrom.setOnClickListener(v -> {
            // mType is set before the picker opens, so the returning site event fills the boarding
            // side.
            mType = 1;
            ARouter.getInstance().build("/center/module/ChooseSiteActivity")
                    .withInt("type", mType)
                    .withString("title", "上车站点")
                    .navigation();
        });

        tvWhereTo.setOnClickListener(v -> {
            mType = 2;
            ARouter.getInstance().build("/center/module/ChooseSiteActivity")
                    .withInt("type", mType)
                    .withString("title", "下车站点")
                    .navigation();
        });


        findViewById(R.id.tv_update).setOnClickListener(v -> {
            ARouter.getInstance().build("/ShuttleBus/LineSearchActivity").navigation();
        });

        findViewById(R.id.btn_search).setOnClickListener(v -> {
            // The start site is checked before the destination, so with neither chosen only the
            // start-site toast shows.
            if (mUpSiteId == 0) {
                XToastUtil.showToast("请先选择出发地");
            } else if (mDownSiteId == 0) {
                XToastUtil.showToast("请先选择目的地");
            } else {
                ARouter.getInstance().build("/ShuttleBus/LineSearchActivity")
                        .withInt("upSiteId", mUpSiteId)
                        .withInt("downSiteId", mDownSiteId)
                        .withString("id", orderId)
                        .withBoolean("reBook", isRebook)
                        .withSerializable("startSite", mStartSite)
                        .withSerializable("endSite", mEndSite)
                        .navigation();
                // Cleared after one search, so a later search is not sent as a rebooking of the
                // same order.
                orderId = null;
                isRebook = false;
            }
        });


        //设置图片点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Shows the banner number counting from 1, so position 0 shows "第1张图".
                XToastUtil.showToast("您点击了第" + (position + 1) + "张图");
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refresh();
        }
    }

    private void refresh() {
        // Does nothing until the presenter exists. Each call requests the same arguments again and
        // re-checks the road panel.
        if (mPresenter != null) {
            mPresenter.getHotLine("1", "10");
            mPresenter.getBanner();
            resetRoadState();
        }
    }

    /**
     * 设置轮播图
     */
    private void setBannerData() {

        // With no banners the carousel is hidden instead of starting with no images.
        if (EmptyUtils.isEmpty(mBanners)) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);

            // Picture addresses are collected in the same order as mBanners.
            List images = new ArrayList<>();
            for (BannerListModel m : mBanners) {
                images.add(m.getPictureAddress());
            }

            //设置图片加载器
            banner.setImages(images)
                    .setBannerStyle(1)
                    .setBannerAnimation(Transformer.Default)
                    .setImageLoader(new GlideImageLoader())
                    .setIndicatorGravity(6)
                    .start();
        }
    }

    @Override
    public void getHotLineData(List<RouterSelectModel> list) {
        // Each result is handed to the adapter with setData(0, list).
        mXRecyclerView.getAdapter().setData(0, list);
    }

    @Override
    public void getBannerList(List<BannerListModel> list) {
        // The new list replaces the old one, then the carousel is rebuilt from it.
        mBanners = list;
        setBannerData();
    }


    /**
     * 线路搜索结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLineSearchEvent(LineSearchEvent event) {
        // Fills both the panel labels and the picker labels, so resetRoadState sees the route as
        // chosen.
        lineId = event.getModel().getId();
        startAddress = event.getModel().getStartAddress();
        endAddress = event.getModel().getEndAddress();
        tvStart.setText(startAddress);
        tvEnd.setText(endAddress);
        tvWhereFrom.setText(startAddress);
        tvWhereTo.setText(endAddress);

        resetRoadState();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSiteSelectEvent(SiteSelectEvent event) {
        // Only the labels change; mUpSiteId and mDownSiteId stay as they were, so the search check
        // still needs a picked site.
        tvWhereFrom.setText(event.getStartSite());
        tvWhereTo.setText(event.getEndSite());
    }


    /**
     * 站点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MyEventEntity eventEntity) {
        if (eventEntity != null) {
            // Only events of type 100127 are handled, and their data is cast to AllSiteModel.
            if (eventEntity.getType() == 100127) {
                AllSiteModel m = (AllSiteModel) eventEntity.getData();
                if (m != null) {
                    // Any mType other than 1 or 2 fills neither side, but the panel is still
                    // re-checked.
                    if (mType == 1) {
                        mStartSite = m;
                        tvWhereFrom.setText(m.getTarget());
                        tvStart.setText(m.getTarget());
                        mUpSiteId = m.getId();
                    } else if (mType == 2) {
                        mEndSite = m;
                        tvWhereTo.setText(m.getTarget());
                        tvEnd.setText(m.getTarget());
                        mDownSiteId = m.getId();
                    }
                    resetRoadState();
                }
            }
        }
    }


    /**
     * 重置界面
     */
    private void resetRoadState() {
        // The panel shows when either pair is complete. For example, with both picker labels set
        // and tvStart empty, it is still visible.
        if ((!TextUtils.isEmpty(tvWhereFrom.getText()) && !TextUtils.isEmpty(tvWhereTo.getText())) ||
                (!TextUtils.isEmpty(tvStart.getText()) && !TextUtils.isEmpty(tvEnd.getText()))) {
            rlRoad.setVisibility(View.VISIBLE);
        } else {
            rlRoad.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initView, so no events reach a fragment whose view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Starts as "" and false. Router injection in initView replaces both, and a successful search
     * resets them.
     */
    @Autowired(name = "orderId", desc = "订单id")//订单id
    String orderId = "";
    @Autowired(name = "reBook", desc = "是否改签")//是否改签
    boolean isRebook = false;
}
