/*
 * Shows a list of airport-rail stations grouped under A–Z headers with a side index bar, and
 * returns the station the user taps. initData asks the presenter for the stations, and the
 * presenter calls back getAllSite. That method sorts the list and hands the same list to the
 * adapter, the header decoration and the index bar, so row positions agree across all three. A tap
 * posts the chosen station on EventBus with event code 100135 and closes the screen. The cancel
 * button clears a non-empty search box and reloads the full list.
 */
package com.jaltarix.networkcarcustomerandroid.ui.airportRail.airportRailSelectSite;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.jaltarix.res_image.java_bean.AirportRailSiteEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择站点
 */
public class AirportRailSelectSiteActivity extends BaseActivity<AirportRailSelectSitePresenter> implements AirportRailSelectSiteView {

    private SortSearchAdpter<AirportRailSiteEntity> mAdpter;
    private LinearLayoutManager mManager;//这个是必须的
    private RecyclerView mXRecyclerView;
    private IndexBar mIndexBar;//IndexBar
    private LinearLayout llNoData;
    private EditText etSearch;
    /**
     * Starts empty and is replaced, not filled, by getAllSite; the click handler reads rows from
     * whatever list this field holds at the time of the tap.
     */
    private List<AirportRailSiteEntity> mSiteModels = new ArrayList<>();
    private SuspensionDecoration mDecoration;


    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {

        etSearch = (EditText) findViewById(R.id.edit_search);

        mXRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);
        llNoData = (LinearLayout) findViewById(R.id.ll_noData);
        // Stays visible until the first result arrives and getAllSite decides between the list and
        // the no-data view.
        llNoData.setVisibility(View.VISIBLE);

        mXRecyclerView.setLayoutManager(mManager = new LinearLayoutManager(this));
        mAdpter = new SortSearchAdpter<AirportRailSiteEntity>(this, mSiteModels);
        mXRecyclerView.setAdapter(mAdpter);

        // Header strips are 35dp tall with 16sp text, converted to pixels for the current screen;
        // on a display with density 2.0 the height becomes 70 px.
        mDecoration = new SuspensionDecoration(this, mSiteModels)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                        , 35, getResources().getDisplayMetrics()))
                .setColorTitleBg(0xffefefef)
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP
                        , 16, getResources().getDisplayMetrics()))
                .setColorTitleFont(mContext.getResources().getColor(android.R.color.black));
        mXRecyclerView.addItemDecoration(mDecoration);
        //如果add两个，那么按照先后顺序，依次渲染。
        mXRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL_LIST));

        //indexbar初始化
        mIndexBar.setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        mAdpter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                MyEventEntity myEventEntity = new MyEventEntity(100135);
                // position indexes mSiteModels directly, which holds because getAllSite sorted
                // that same list before passing it to the adapter.
                myEventEntity.setData(mSiteModels.get(position));
                EventBus.getDefault().post(myEventEntity);
                // The station is handed back only through the posted event; no activity result is
                // set before closing.
                finish();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

    }

    @Override
    protected void initData() {
        mPresenter.getAirportrailList();
    }

    @Override
    protected AirportRailSelectSitePresenter createPresenter() {
        return new AirportRailSelectSitePresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_airport_rail_select_site;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_cancel) {
            // Only a non-empty search box triggers a reload, so pressing cancel on an empty box
            // makes no request.
            if (!TextUtils.isEmpty(etSearch.getText())) {
                etSearch.setText(null);
                initData();
            }
        }
    }

    /**
     * 获取站点
     *
     * @param siteModels
     */
    @Override
    public void getAllSite(List<AirportRailSiteEntity> siteModels) {
        // Because the reference is replaced, the adapter, decoration and index bar below must each
        // be handed the new list.
        mSiteModels = siteModels;
        if (EmptyUtils.isEmpty(mSiteModels)) {
            llNoData.setVisibility(View.VISIBLE);
        } else {
            llNoData.setVisibility(View.GONE);
        }

        // Sorting happens in place before the list is shared, so adapter positions, header groups
        // and index bar jumps all follow one order.
        mIndexBar.getDataHelper().sortSourceDatas(mSiteModels);//根据A-Z排序source数据
        mAdpter.setDatas(mSiteModels);
        mDecoration.setmDatas(mSiteModels);
        mIndexBar.setmSourceDatas(mSiteModels)//设置数据
                .invalidate();
    }
}
