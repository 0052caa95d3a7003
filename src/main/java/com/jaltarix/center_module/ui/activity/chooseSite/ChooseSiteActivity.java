/*
 * Shows a searchable station list, alphabetically indexed with floating section headers, for
 * picking a pick-up or drop-off stop. Routed extras set the type, title and content. When content
 * is empty, initData asks ChooseSitePresenter for every site of the type, and each non-empty
 * search edit asks again with the keyword. Results come back through getAllSite, which sorts them
 * and pushes the same list to the adapter, header decoration and index bar. Tapping a row posts
 * the chosen site on EventBus and closes the page.
 */
package com.jaltarix.center_module.ui.activity.chooseSite;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.decoration.DividerItemDecoration;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.OnItemClickListener;
import com.renvaren.base.utils.SortSearchAdpter;
import com.jaltarix.center_module.R;
import com.jaltarix.res_image.ChooseAddressType;
import com.jaltarix.res_image.java_bean.AllSiteModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 上车站点选择界面
 * 下车站点选择界面
 */
@Route(path = "/center/module/ChooseSiteActivity", name = "上下车站点选择")
public class ChooseSiteActivity extends BaseActivity<ChooseSitePresenter> implements ChooseSiteView {
    private EditText etSearch;
    private RecyclerView mXRecyclerView;
    /**
     * Initial empty list shared by adapter and decoration until the first result replaces this
     * reference.
     */
    private List<AllSiteModel> mSiteModels = new ArrayList<>();
    private SortSearchAdpter<AllSiteModel> mAdpter;
    private IndexBar mIndexBar;
    private LinearLayoutManager mManager;
    private SuspensionDecoration mDecoration;
    private LinearLayout llNoData;
    private int pageNo = 1;
    private int pageSize = 1000;
    /**
     * Per its description, 1 means pick-up and 2 drop-off; the value is sent as-is in the site
     * query.
     */
    @Autowired(desc = "1上车站点 2下车站点",name = "type")
    int type=1;
    @Autowired(desc = "页面使用",name = "content")
    String mContent;
    @Autowired(desc = "title",name = "title")
    String mTitle="上车站点";
    private TextView tvTitle;

    @Override
    protected int getLayout() {
        return R.layout.activity_choose_site;
    }

    @Override
    protected ChooseSitePresenter createPresenter() {
        return new ChooseSitePresenter();
    }

    @Override
    protected void initView() {
        // Must run before the routed fields are read, since initData relies on type, mTitle and
        // mContent set here.
        ARouter.getInstance().inject(this);
        etSearch = (EditText) findViewById(R.id.edit_search);
        mXRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);
        llNoData = (LinearLayout) findViewById(R.id.ll_noData);
        // The no-data view stays visible until a non-empty result arrives.
        llNoData.setVisibility(View.VISIBLE);
        tvTitle=(TextView)findViewById(R.id.tv_title);

        mXRecyclerView.setLayoutManager(mManager = new LinearLayoutManager(this));


        mAdpter = new SortSearchAdpter<AllSiteModel>(this, mSiteModels);
        mXRecyclerView.setAdapter(mAdpter);
        //使用indexBar
        mXRecyclerView.addItemDecoration(mDecoration = new SuspensionDecoration(this, mSiteModels)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()))
                .setColorTitleBg(0xffefefef)
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()))
                .setColorTitleFont(mContext.getResources().getColor(android.R.color.black)));
        mXRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL_LIST));

        // The index bar scrolls the list through the same layout manager the RecyclerView uses.
        mIndexBar.setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        mAdpter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                // 将选中的站点发给订阅方并关闭页面
                MyEventEntity myEventEntity=new MyEventEntity(100127);
                // Reads from mSiteModels, which getAllSite keeps pointing at the list the adapter
                // shows, so the position matches the tapped row. Event code 100127 is what
                // subscribers receive with the site.
                myEventEntity.setData(mSiteModels.get(position));
                EventBus.getDefault().post(myEventEntity);
                finish();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                return false;
            }
        });

    }

    @Override
    protected void initListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is ignored, so clearing the box does not reload by itself; the cancel
                // click handles that.
                if(!TextUtils.isEmpty(s)){
                    mPresenter.getAllSite(type, s.toString());
                }

            }
        });
    }

    @Override
    protected void initData() {
        tvTitle.setText(mTitle);
        // Only empty content triggers the full-list load, with a null keyword.
        if(TextUtils.isEmpty(mContent)){
            mPresenter.getAllSite(type, null);
        }else{
            if(TextUtils.equals(mContent, ChooseAddressType.airplane.getmType())){

            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Cancel clears a non-empty search and calls initData again to restore the unfiltered
        // list. With an already-empty box it does nothing.
        if (v.getId() == R.id.tv_cancel) {
            if(!TextUtils.isEmpty(etSearch.getText())){
                etSearch.setText(null);
                initData();
            }
        }
    }

    /**
     * Replaces the field with the new list rather than copying into it, so each consumer is handed
     * the new reference. Sorting happens before setDatas so row order, section headers and index
     * letters agree. An empty result shows the no-data view.
     */
    @Override
    public void getAllSite(List<AllSiteModel> model) {
        mSiteModels = model;
        if(EmptyUtils.isEmpty(mSiteModels)){
            llNoData.setVisibility(View.VISIBLE);
        }else{
            llNoData.setVisibility(View.GONE);
        }
        mIndexBar.getDataHelper().sortSourceDatas(mSiteModels);
        mAdpter.setDatas(mSiteModels);
        mDecoration.setmDatas(mSiteModels);
        mIndexBar.setmSourceDatas(mSiteModels).invalidate();
    }
}
