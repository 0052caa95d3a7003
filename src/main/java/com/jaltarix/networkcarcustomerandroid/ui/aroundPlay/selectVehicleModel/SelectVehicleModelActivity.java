/*
 * Shows the vehicle models for one line as a list grouped under floating section titles with a
 * side index bar, then passes the tapped model to the static listener and closes. The line id
 * comes from the "lineId" intent extra read in initListener and goes to
 * SelectVehicleModelPresenter in initData, and the result comes back through getCarModel. The
 * adapter, the title decoration and the index bar all share one list, mBodyDatas, so the list is
 * changed in place and never replaced.
 */
package com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.selectVehicleModel;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.decoration.DividerItemDecoration;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.OnItemClickListener;
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.res_image.java_bean.VehicleModelListEntity;

import java.util.ArrayList;
import java.util.List;

public class SelectVehicleModelActivity extends BaseActivity<SelectVehicleModelPresenter> implements SelectVehicleModelView {
    private RecyclerView mXRecyclerView;
    private VehicleModelAdapter mAdapter;
    private Intent mIntent;
    private LinearLayoutManager mManager;
    private IndexBar mIndexBar;
    /**
     * The adapter, the section title decoration and the index bar all hold this list, so it is
     * cleared and refilled in place. Assigning a new list here would leave them showing the old
     * one.
     */
    private List<VehicleModelListEntity> mBodyDatas = new ArrayList<>();

    /**
     * 选择车型后的回调，由调用方在打开页面前设置
     */
    public static Listener listener;

    public interface Listener {
        /**
         * 回调方法
         */
        void onSelect(VehicleModelListEntity data);
    }

    @Override
    protected SelectVehicleModelPresenter createPresenter() {
        return new SelectVehicleModelPresenter();
    }

    @Override
    protected void initView() {
        mIntent = getIntent();
        mXRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);
        mXRecyclerView.setLayoutManager(mManager = new LinearLayoutManager(this));
        mAdapter = new VehicleModelAdapter(this, R.layout.carmodel_item_select_city, mBodyDatas);

        mXRecyclerView.setAdapter(mAdapter);
        // The title height and font size are converted from dp and sp to pixels. At a screen
        // density of 3.0, the 35 dp title height becomes 105 px.
        mXRecyclerView.addItemDecoration(new SuspensionDecoration(this, mBodyDatas)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()))
                .setColorTitleBg(0xffefefef)
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()))
                .setColorTitleFont(mContext.getResources().getColor(android.R.color.black))
        );
        mXRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL_LIST));

        mIndexBar.setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object data, int position) {
                if (null != listener) {
                    // position indexes mBodyDatas directly because the adapter shows this same
                    // sorted list.
                    listener.onSelect(mBodyDatas.get(position));
                }
                finish();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object data, int position) {
                return false;
            }
        });
    }

    @Override
    protected void initListener() {
        lineId = getIntent().getStringExtra("lineId");
    }

    @Override
    protected void initData() {
        // lineId is only set in initListener, so initListener has to run before this call.
        mPresenter.getCarModel(lineId);
    }

    private String lineId;

    @Override
    public void getCarModel(List<VehicleModelListEntity> mBodyDatas) {
        // An empty result leaves the list already on screen unchanged.
        if (!EmptyUtils.isEmpty(mBodyDatas)) {
            this.mBodyDatas.clear();
            this.mBodyDatas.addAll(mBodyDatas);
            // The list is sorted in place before the adapter and the index bar get it, so rows,
            // section titles and index letters follow the same order.
            mIndexBar.getDataHelper()
                    .sortSourceDatas(this.mBodyDatas);
            mAdapter.setDatas(this.mBodyDatas);
            mIndexBar.setmSourceDatas(this.mBodyDatas)//设置数据
                    .invalidate();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_select_vehicle_model;
    }

}
