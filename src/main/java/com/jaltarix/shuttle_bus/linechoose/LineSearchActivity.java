/*
 * Screen that lists bus lines for a hot line or for a pair of boarding and alighting sites, and
 * sends a chosen line on to route selection. Intent extras are injected into the annotated fields,
 * and initData then picks a query from them through the presenter. The presenter answers through
 * getLineSearch, which stores the list and fills the recycler view. A tap looks the line up in
 * that stored list. EventBus registration is tied to the activity's life, so a matching event can
 * close the screen.
 */
package com.jaltarix.shuttle_bus.linechoose;

import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.view.recyclerView.NoDataDefaultHolder;
import com.elvatra.mvpframework.view.recyclerView.OnItemClickListener;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.EmptyUtils;
import com.jaltarix.res_image.java_bean.AllSiteModel;
import com.jaltarix.res_image.java_bean.LineSearchModel;
import com.jaltarix.shuttle_bus.R;
import com.jaltarix.shuttle_bus.holder.LineSearchHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/ShuttleBus/LineSearchActivity", name = "线路选择-搜索")
public class LineSearchActivity extends BaseActivity<LineSearchPresenter> implements LineSearchView, TextWatcher, OnItemClickListener {
    private XRecyclerView mXRecyclerView;
    private EditText editText;
    private List<LineSearchModel> mDatas = new ArrayList<>();
    /**
     * Filled by ARouter injection from the extra named in the annotation; the defaults below apply
     * only when an extra is missing.
     */
    @Autowired(desc = "开始站点", name = "startSite")
    AllSiteModel mStartSite;
    @Autowired(desc = "结束站点", name = "endSite")
    AllSiteModel mEndSite;
    @Autowired(name = "upSiteId")
    int mUpSiteId = 0;
    @Autowired(name = "downSiteId")
    int mDownSiteId = 0;
    @Autowired(desc = "订单id", name = "id")
    String orderId = "";
    @Autowired(desc = "热门线路ID", name = "hotId")
    int mHotId = -1;
    @Autowired(desc = "是否改签", name = "reBook")
    boolean isRebook = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_line_search;
    }

    @Override
    protected LineSearchPresenter createPresenter() {
        return new LineSearchPresenter();
    }

    @Override
    protected void initView() {
        // Has to run before initData reads mHotId and the site ids, or the defaults would be used.
        ARouter.getInstance().inject(this);
        // The guard keeps a second registration from being attempted, which EventBus does not
        // allow for the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mXRecyclerView = findViewById(R.id.recyclerView);
        editText = findViewById(R.id.et_search_line);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXRecyclerView.setLayout(layoutManager);
        LineSearchHolder itemHolder = new LineSearchHolder(this);
        mXRecyclerView.getAdapter().bindHolder(itemHolder);
        // Shown by the adapter when the data list is empty.
        mXRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder(R.mipmap.pic_xc_qs, "暂无线路"));
        //隐藏搜索
        editText.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        editText.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
        // -1 marks "no hot line". With a hot id, the first page of up to 100 lines is requested;
        // otherwise lines are looked up by site, with the alighting id passed before the boarding
        // id.
        if (mHotId != -1) {
            mPresenter.getLineByHotId(mHotId, null, 1, 100);
        } else {
            mPresenter.getLineBySite(mDownSiteId, mUpSiteId);
        }
    }

    @Override
    public void getLineSearch(List<LineSearchModel> datas) {
        // Stored so onItemClick can map a position back to its line.
        mDatas = datas;
        mXRecyclerView.getAdapter().setData(0, datas);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text sends no request. Otherwise the first page of 10 matches is fetched, though
        // the field is hidden in initView.
        if (!TextUtils.isEmpty(s)) {
            mPresenter.getLine(s.toString(), "1", "10");
        }
    }

    @Override
    public void onItemClick(int pos) {
        // The bounds check prevents an index error if the list was replaced between render and
        // tap.
        if (!EmptyUtils.isEmpty(mDatas) && pos < mDatas.size()) {
            ARouter.getInstance().build("/ShuttleBus/RouterSelectActivity")
                    .withString("id", mDatas.get(pos).getId())
                    .withString("orderId", orderId)
                    .withBoolean("isRebook", isRebook)
                    .withString("startAddress", mDatas.get(pos).getStartAddress())
                    .withString("endAddress", mDatas.get(pos).getEndAddress())
                    .withSerializable("startSite", mStartSite)
                    .withSerializable("endSite", mEndSite)
                    .navigation();
        }
    }

    /**
     * Delivered on the main thread; only the event type 100110 is handled, and it closes the
     * screen as if back had been pressed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MyEventEntity cardBean) {
        if (cardBean != null) {
            int type = cardBean.getType();
            switch (type) {
                case 100110:
                    onBackPressed();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in initView, so the destroyed activity no
        // longer receives events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
