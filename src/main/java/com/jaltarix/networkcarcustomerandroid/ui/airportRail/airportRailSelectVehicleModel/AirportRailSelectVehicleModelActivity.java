/*
 * Lets the user pick a vehicle model for an airport-rail line and fetches that model's order price
 * before returning. initListener reads the line id, coordinates and start time from the launching
 * intent. initData then loads the models for that line, and getCarModel sorts them into the A–Z
 * list. Tapping a row asks the presenter for that model's price. When getPrice receives it, the
 * chosen model and the price go to the static listener and the screen closes.
 */
package com.jaltarix.networkcarcustomerandroid.ui.airportRail.airportRailSelectVehicleModel;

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
import com.jaltarix.res_image.java_bean.AirportRailVehicleModelListEntity;

import java.util.ArrayList;
import java.util.List;

public class AirportRailSelectVehicleModelActivity extends BaseActivity<AirportRailSelectVehicleModelPresenter> implements AirportRailSelectVehicleModelView {

    /**
     * Static, so the opener must set it before this screen starts; when it is null, a priced
     * selection just closes the screen without reporting anything.
     */
    public static Listener listener;
    private Intent mIntent;
    private List<AirportRailVehicleModelListEntity> mBodyDatas = new ArrayList<>();
    private AirportRailVehicleModelAdapter mAdapter;
    private LinearLayoutManager mManager;//这个是必须的
    private RecyclerView mXRecyclerView;
    private IndexBar mIndexBar;//IndexBar
    private String lineId, lat, lon, startTime;
    /**
     * Row of the last tap, kept so the asynchronous price reply can be matched to a model; if two
     * rows are tapped before a reply, the last tap wins.
     */
    private int mPosition = 0;

    public interface Listener {

        void onSelect(AirportRailVehicleModelListEntity item, double price);
    }

    @Override
    protected void initListener() {
        // These extras must be read before initData runs, since the model request and every price
        // request use them.
        lineId = getIntent().getStringExtra("lineId");
        lat = getIntent().getStringExtra("lat");
        lon = getIntent().getStringExtra("lon");
        startTime = getIntent().getStringExtra("startTime");
    }

    @Override
    protected void initView() {
        mIntent = getIntent();

        mXRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);

        mXRecyclerView.setLayoutManager(mManager = new LinearLayoutManager(this));
        // The adapter and the decoration keep this list instance, which is why getCarModel refills
        // it in place instead of replacing it.
        mAdapter = new AirportRailVehicleModelAdapter(this, R.layout.carmodel_item_select_city, mBodyDatas);
        mXRecyclerView.setAdapter(mAdapter);

        SuspensionDecoration mDecoration = new SuspensionDecoration(this, mBodyDatas)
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

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                mPosition = position;
                mPresenter.getOrderPrice(lineId, lat, lon, mBodyDatas.get(position).getId(), startTime);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

    }

    @Override
    protected void initData() {
        mPresenter.getCarModel(lineId);
    }

    @Override
    protected AirportRailSelectVehicleModelPresenter createPresenter() {
        return new AirportRailSelectVehicleModelPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_airport_rail_select_vehicle_model;
    }

    /**
     * 获取车型
     *
     * @param VehicleModelListEntities
     */
    @Override
    public void getCarModel(List<AirportRailVehicleModelListEntity> VehicleModelListEntities) {
        // An empty or missing result returns early and leaves whatever list was already shown
        // untouched.
        if (EmptyUtils.isEmpty(VehicleModelListEntities)) {
            return;
        } else {
            mBodyDatas.clear();
            mBodyDatas.addAll(VehicleModelListEntities);
        }

        mIndexBar.getDataHelper().sortSourceDatas(mBodyDatas);//根据A-Z排序source数据
        mAdapter.setDatas(mBodyDatas);
        mIndexBar.setmSourceDatas(mBodyDatas)//设置数据
                .invalidate();
    }

    /**
     * 获取下单金额
     *
     * @param price
     */
    @Override
    public void getPrice(double price) {
        if (listener != null) {
            // mPosition is read here, not at tap time, so it refers to the most recently tapped
            // row.
            listener.onSelect(mBodyDatas.get(mPosition), price);
        }
        finish();
    }
}
