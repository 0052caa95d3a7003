/*
 * Shows a list of city entries built from the provinces string array, with a side letter index
 * bar, a hint TextView and sticky section headers. initView creates the RecyclerView, adapter,
 * suspension decoration and index bar around the shared mDatas list. initData then fills that list
 * and pushes it to the adapter, the index bar and the decoration. initData uses mAdapter,
 * mIndexBar and mDecoration, so it depends on initView having run first.
 */
package com.jaltarix.shuttle_bus.citychoose;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.decoration.DividerItemDecoration;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.EmptyUtils;
import com.jaltarix.res_image.java_bean.CityModel;
import com.jaltarix.res_image.java_bean.TownModel;
import com.jaltarix.shuttle_bus.R;
import com.jaltarix.shuttle_bus.adapter.CityAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能 城市选择
 */
@Route(path = "/ShuttleBus/CityChooseActivity")
public class CityChooseActivity extends BaseActivity<CityChoosePresenter> {

    // 城市名
    private List<CityModel> mDatas = new ArrayList<>();
    // 布局管理器
    private LinearLayoutManager mManager;
    // IndexBar
    private IndexBar mIndexBar;
    // 悬浮Decoration
    private SuspensionDecoration mDecoration;
    // 滑动的指示器
    private TextView mTvSideBarHint;
    // RecyclerView
    private RecyclerView mRecyclerView;
    // 城市适配器
    private CityAdapter mAdapter;

    @Override
    protected CityChoosePresenter createPresenter() {
        return new CityChoosePresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_choose_city;
    }

    @Override
    protected void initView() {
        mIndexBar = findViewById(R.id.indexBar);
        mRecyclerView = findViewById(R.id.recyclerView);
        // The same LinearLayoutManager is passed to the index bar below, so the bar can scroll
        // this list when a letter is touched.
        mRecyclerView.setLayoutManager(mManager = new LinearLayoutManager(this));
        mAdapter = new CityAdapter(this, mDatas);
        mRecyclerView.setAdapter(mAdapter);
        // The decoration gets the same mDatas instance the adapter holds and is kept in
        // mDecoration so initData can hand it the filled list.
        mRecyclerView.addItemDecoration(mDecoration = new SuspensionDecoration(this, mDatas));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        mTvSideBarHint = findViewById(R.id.tvSideBarHint);
        //indexbar初始化
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
    }

    @Override
    protected void initData() {
        String[] provinces = getResources().getStringArray(R.array.provinces);
        // A missing or empty array returns early, leaving mDatas empty, so the list, index bar and
        // headers stay empty.
        if (EmptyUtils.isEmpty(provinces)) return;
        for (int i = 0; i < provinces.length; i++) {
            CityModel city = new CityModel();
            city.setCity(provinces[i]);
            // Only every fourth entry (indices 0, 4, 8, …) gets sample towns; for example i = 4
            // gives "乡镇4", "乡镇4_2" and "主城区", and every other entry has no towns set.
            if (i % 4 == 0) {
                List<TownModel> towns = new ArrayList<>();
                towns.add(new TownModel("乡镇" + i));
                towns.add(new TownModel("乡镇" + i + "_2"));
                towns.add(new TownModel("主城区"));
                city.setTowns(towns);
            }
            mDatas.add(city);
        }
        mAdapter.setDatas(mDatas);
        mAdapter.notifyDataSetChanged();

        // The index bar is given the filled list and redrawn so its letters match the entries
        // loaded above.
        mIndexBar.setmSourceDatas(mDatas)//设置数据
                .invalidate();
        mDecoration.setmDatas(mDatas);
    }

    @Override
    protected void initListener() {

    }
}
