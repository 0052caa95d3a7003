/*
 * Shows the station list for choosing a line. initView finds the title, start, end and search
 * views and sets up a vertical list with a station row holder and a default holder. initData then
 * fills that list with six empty ChooseLineStationModel rows. The presenter holds no logic and
 * initListener registers nothing, so view clicks only reach the base onClick.
 */
package com.jaltarix.shuttle_bus.activity.chooseLine;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvatra.mvpframework.view.recyclerView.NoDataDefaultHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.base.BaseActivity;
import com.jaltarix.res_image.java_bean.ChooseLineStationModel;
import com.jaltarix.shuttle_bus.R;
import com.jaltarix.shuttle_bus.holder.ChooseLineStationHolder;

import java.util.ArrayList;
import java.util.List;

@Route(name = "选择线路 之站点选择", path = "/ShuttleBus/ChooseLineActivity")
public class ChooseLineActivity extends BaseActivity<ChooseLinePresenter> implements ChooseLineView {

    private TextView mTvTitle, mTvStart, mTvEnd;
    private EditText mEtSearch;
    private XRecyclerView mXRecyclerView;
    private List<ChooseLineStationModel> mDatas = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_choose_line;
    }

    @Override
    protected ChooseLinePresenter createPresenter() {
        return new ChooseLinePresenter();
    }

    @Override
    protected void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvStart = findViewById(R.id.tv_start_address);
        mTvEnd = findViewById(R.id.tv_end_address);
        mEtSearch = findViewById(R.id.edit_search);
        mXRecyclerView = findViewById(R.id.recyclerView);
        // LinearLayoutManager lays the rows out in a single vertical column.
        mXRecyclerView.setLayout(new LinearLayoutManager(this));
        // Every row is drawn by ChooseLineStationHolder; the default holder below is set
        // separately on the same adapter.
        mXRecyclerView.getAdapter().bindHolder(new ChooseLineStationHolder());
        mXRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

        // Six blank models give six rows with no station fields filled in.
        mDatas.add(new ChooseLineStationModel());
        mDatas.add(new ChooseLineStationModel());
        mDatas.add(new ChooseLineStationModel());
        mDatas.add(new ChooseLineStationModel());
        mDatas.add(new ChooseLineStationModel());
        mDatas.add(new ChooseLineStationModel());

        // The whole list is handed to the adapter at once; mDatas stays the backing list.
        mXRecyclerView.getAdapter().setData(0, mDatas);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }
}
