/*
 * Shows a list of car models with sticky letter headers and a side index bar, and returns the
 * tapped model to the caller as an activity result. initView wires the list, decorations and index
 * bar around mBodyDatas. initData asks the presenter for models, which come back through
 * getCarModel. Taps read from that same list, so its order must match what is shown.
 */
package com.jaltarix.center_module.ui.activity.brand_model;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.decoration.DividerItemDecoration;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.renvaren.base.adapter.CarModelAdapter;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.OnItemClickListener;
import com.jaltarix.center_module.R;
import com.jaltarix.res_image.java_bean.CarModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path so other modules can open it by route.
 */
@Route(path = "/center/module/BrandModelActivity",name = "选择车型")
public class BrandModelActivity extends BaseActivity<BrandModelPresenter> implements BrandModelView {

    private RecyclerView mXRecyclerView;
    private LinearLayoutManager mManager;
    private CarModelAdapter mAdapter;
    /**
     * Starts empty so the adapter and decoration have a list before data arrives; getCarModel
     * replaces it.
     */
    private List<CarModel> mBodyDatas = new ArrayList<>();
    private IndexBar mIndexBar;
    private SuspensionDecoration mDecoration;
    private Intent mIntent;

    @Override
    protected int getLayout() {
        return R.layout.activity_brand_model;
    }

    @Override
    protected BrandModelPresenter createPresenter() {
        return new BrandModelPresenter();
    }

    @Override
    protected void initView() {
        mIntent = getIntent();
        mXRecyclerView = findViewById(R.id.recyclerView);
        mIndexBar = findViewById(R.id.indexBar);
        mXRecyclerView.setLayoutManager(mManager = new LinearLayoutManager(this));
        mAdapter = new CarModelAdapter(this, R.layout.carmodel_item_select_city,mBodyDatas);
        mXRecyclerView.setAdapter(mAdapter);
        // Header sizes are given in dp and sp, converted to pixels, then truncated by the int
        // cast; at density 2.0, 35dp becomes 70 px.
        mXRecyclerView.addItemDecoration(mDecoration = new SuspensionDecoration(this, mBodyDatas).setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics())).setColorTitleBg(0xFFefefef)
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()))
                .setColorTitleFont(mContext.getResources().getColor(android.R.color.black)));
        mXRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL_LIST));
        mIndexBar.setNeedRealIndex(true)
                .setmLayoutManager(mManager);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object bean, int position) {
                return false;
            }

            @Override
            public void onItemClick(ViewGroup parent, View view, Object bean, int position) {
                // Indexes the same sorted list the adapter shows, so position maps to the tapped
                // row; the result travels on the launching intent under the key "data", with that
                // intent's existing extras.
                mIntent.putExtra("data", mBodyDatas.get(position).getTarget());
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Passes null as the name argument; results arrive later in getCarModel, so initView must
        // already have built the adapter, decoration and index bar.
        mPresenter.getCarModel(null);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void getCarModel(List<CarModel> beans) {
        // A null or empty response leaves the current list and views untouched.
        if (!EmptyUtils.isEmpty(beans)) {
            // The field now points at a new list, so each holder below must be given it again, or
            // clicks and rows would read different lists.
            this.mBodyDatas = beans;
            // Sorts in place before display, so rows, headers and index letters agree.
            mIndexBar.getDataHelper().sortSourceDatas(mBodyDatas);
            mAdapter.setDatas(mBodyDatas);
            mDecoration.setmDatas(mBodyDatas);
            mIndexBar.setmSourceDatas(mBodyDatas)
                    .invalidate();
        }
    }
}
