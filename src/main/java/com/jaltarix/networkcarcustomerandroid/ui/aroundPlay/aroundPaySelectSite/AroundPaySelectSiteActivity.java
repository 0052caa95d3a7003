/*
 * Shows pickup sites for a chosen scenic spot as an alphabetically indexed list and broadcasts the
 * one the user taps. Callers go through the static startActivity, which keeps the spot model and
 * an extra entity in static fields for the new screen. initData asks the presenter for sites by
 * the spot's id, and the presenter answers through setTravelAirList. That method refills the
 * shared static list with the extra entity followed by the fetched sites, sorts it, and hands it
 * to the adapter and index bar. A tap posts an EventBus event with code 100140 carrying that row's
 * entity, then finishes.
 */
package com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPaySelectSite;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elvatra.mvpframework.event.MyEventEntity;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.decoration.DividerItemDecoration;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.OnItemClickListener;
import com.renvaren.base.utils.SortSearchAdpter;
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.res_image.java_bean.ChooseScenicSpotModel;
import com.jaltarix.res_image.java_bean.TravelAirListEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 用途：周边游选择站点
 */
public class AroundPaySelectSiteActivity extends BaseActivity<AroundPaySelectSitePresenter> implements AroundPaySelectSiteView {

    private EditText etSearch;
    private LinearLayout llNoData;
    private RecyclerView mXRecyclerView;

    private IndexBar mIndexBar;
    private LinearLayoutManager mManager;
    private SortSearchAdpter<TravelAirListEntity> mAdpter;
    /**
     * Static, so it outlives each screen instance; the same list object goes to the adapter, the
     * header decoration and the index bar, which is why it is refilled in place.
     */
    private static List<TravelAirListEntity> mSiteModels = new ArrayList<>();
    /**
     * initData reads its id, so startActivity must have stored it before the screen is created.
     */
    private static ChooseScenicSpotModel chooseScenicSpotModel;
    /**
     * setTravelAirList puts this entity into the list ahead of the fetched sites, before sorting.
     */
    private static TravelAirListEntity mEntity;

    @Override
    protected AroundPaySelectSitePresenter createPresenter() {
        return new AroundPaySelectSitePresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_around_pay_select_site;
    }

    public static void startActivity(Context context, ChooseScenicSpotModel chooseScenicSpotModel, TravelAirListEntity mEntityTemp) {
        AroundPaySelectSiteActivity.chooseScenicSpotModel = chooseScenicSpotModel;
        context.startActivity(new Intent(context, AroundPaySelectSiteActivity.class));
        mEntity = mEntityTemp;
    }

    @Override
    protected void initView() {
        etSearch = (EditText) findViewById(R.id.edit_search);
        mXRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);
        llNoData = (LinearLayout) findViewById(R.id.ll_noData);
        // The empty view stays visible until setTravelAirList decides whether there is data.
        llNoData.setVisibility(View.VISIBLE);

        mXRecyclerView.setLayoutManager(mManager = new LinearLayoutManager(this));
        mAdpter = new SortSearchAdpter<>(this, mSiteModels);
        mXRecyclerView.setAdapter(mAdpter);
        // Sticky letter headers that are 35dp tall with 16sp black text on light grey; both sizes
        // are converted to pixels with the screen's display metrics.
        mXRecyclerView.addItemDecoration(new SuspensionDecoration(this, mSiteModels).setmTitleHeight(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()))
                .setColorTitleBg(0xFFEFEFEF).setTitleFontSize(
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()))
                .setColorTitleFont(mContext.getResources().getColor(android.R.color.black)));
        mXRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL_LIST));
        // The index bar shares the list's layout manager, so it can scroll the list when a letter
        // is touched.
        mIndexBar.setNeedRealIndex(true).setmLayoutManager(mManager);

        mAdpter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(ViewGroup parent, View view, Object object, int position) {
                MyEventEntity myEventEntity = new MyEventEntity(100140);
                // The position indexes mSiteModels, the same sorted list given to the adapter, so
                // the tapped row and the posted entity match.
                myEventEntity.setData(mSiteModels.get(position));
                EventBus.getDefault().post(myEventEntity);
                finish();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object object, int position) {
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.getTravelAirList(chooseScenicSpotModel.getId());
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void setTravelAirList(List<TravelAirListEntity> mDatastemp) {
        // A non-empty list is cleared, and a new list is only created when the field is null.
        if (!EmptyUtils.isEmpty(mSiteModels)) {
            mSiteModels.clear();
        } else {
            if (mSiteModels == null) {
                mSiteModels = new ArrayList<>();
            }
        }
        // This adds one element every time, so after the fetch the list has at least one entry
        // even when no sites came back.
        mSiteModels.add(mEntity);
        if (!EmptyUtils.isEmpty(mDatastemp)) {
            mSiteModels.addAll(mDatastemp);
        }

        if (EmptyUtils.isEmpty(mSiteModels)) {
            llNoData.setVisibility(View.VISIBLE);
        } else {
            llNoData.setVisibility(View.GONE);
        }
        // Sorting happens before the adapter and index bar receive the list, so row positions and
        // index letters agree with each other.
        mIndexBar.getDataHelper().sortSourceDatas(mSiteModels);
        mAdpter.setDatas(mSiteModels);
        mIndexBar.setmSourceDatas(mSiteModels)
                .invalidate();
    }
}
