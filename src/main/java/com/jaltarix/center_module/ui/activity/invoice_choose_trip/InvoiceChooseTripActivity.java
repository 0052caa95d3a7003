/*
 * Lists the user's trips and lets them pick which ones to invoice. When isChoose is true, each
 * onResume asks InvoiceChooseTripPresenter for the first page of up to 100 trips, and getTripList
 * stores them in mData. resetData then derives the selected count, the BigDecimal-summed amount
 * and the mChoose list from each item's selector flag. Select-all and EventBus events also pass
 * through resetData. The next button opens a confirmation dialog; confirming passes mChoose to
 * WriteInvoiceActivity and leaves. With isChoose false the totals bar is hidden and this screen
 * fetches no data.
 */
package com.jaltarix.center_module.ui.activity.invoice_choose_trip;

import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.recyclerView.NoDataDefaultHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.dialogUtils.CallBack;
import com.renvaren.base.dialogUtils.SecondReturnHintDialog;
import com.renvaren.base.utils.EmptyUtils;
import com.jaltarix.center_module.R;
import com.jaltarix.center_module.ui.activity.write_invoice.WriteInvoiceActivity;
import com.jaltarix.center_module.ui.holder.InvoiceChooseTripHolder;
import com.jaltarix.res_image.java_bean.MyTripFragModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发票管理中的添加发票
 * 可点击选择（带入提开具发票），也可以电子发票（不跳转）
 */
@Route(name = "开发票之选择行程", path = "/center/module/InvoiceChooseTripActivity")
public class InvoiceChooseTripActivity extends BaseActivity<InvoiceChooseTripPresenter> implements InvoiceChooseTripView, CallBack {
    private TextView tvTitle;
    private TextView tvSelectAll;
    private TextView tvNext;
    private TextView tvMoney;
    private XRecyclerView mXRecyclerView;
    /**
     * The current list from the server; the selector flag on each item decides what counts as
     * chosen.
     */
    private List<MyTripFragModel> mData = new ArrayList<>();
    /**
     * Derived from mData by resetData, except when an event of type 100125 replaces it directly.
     */
    private List<MyTripFragModel> mChoose = new ArrayList<>();
    private LoginModel loginModel;
    private int pageNo = 1;
    private int pageSize = 100;// 全拿下来
    /**
     * trips and money are recomputed from zero in resetData and are never adjusted one step at a
     * time.
     */
    private int trips = 0;// 几个行程
    private double money = 0;// 金额
    private LinearLayout llTotal;
    private SecondReturnHintDialog hintDialog;
    /**
     * Defaults to true; ARouter.inject in initView overwrites it from the intent before the holder
     * and the totals bar read it.
     */
    @Autowired(name = "isChoose", desc = "是否可以选择")
    boolean isChoose = true;

    @Override
    protected int getLayout() {
        return R.layout.activity_invoice_choose_trip;
    }

    @Override
    protected InvoiceChooseTripPresenter createPresenter() {
        return new InvoiceChooseTripPresenter();
    }

    @Override
    protected void initView() {
        // Checked first because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must run before isChoose is read below, or the holder and the totals bar would use the
        // default true.
        ARouter.getInstance().inject(this);
        loginModel = (LoginModel) X.user().getUserInfo();
        tvTitle = findViewById(R.id.tv_title);
        tvMoney = findViewById(R.id.tv_money);
        tvSelectAll = findViewById(R.id.tv_select_all);
        tvNext = findViewById(R.id.tv_next);
        llTotal = findViewById(R.id.ll_total);

        mXRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mXRecyclerView.setLayout(manager);
        mXRecyclerView.getAdapter().bindHolder(new InvoiceChooseTripHolder(isChoose));
        mXRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder(R.mipmap.pic_xc_qs, "您还没有行程哦"));

        if (isChoose) {
            llTotal.setVisibility(View.VISIBLE);
        } else {
            llTotal.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isChoose) {
            // Runs on every resume, so returning from another screen reloads the list, and
            // selection state then comes from the newly loaded objects.
            mPresenter.getTrip("" + loginModel.getId(), pageNo, pageSize);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }


    /**
     * 刷新界面
     *
     * @param entity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MyEventEntity entity) {
        // Type 100126 only recounts from mData. Type 100125 puts the event's list in both mChoose
        // and the adapter without touching mData, so a later resetData rebuilds mChoose from mData
        // again.
        if (entity != null) {
            if (entity.getType() == 100126) {
                resetData();
            } else if (entity.getType() == 100125) {
                XToastUtil.showToast("响应了");
                mChoose = (List<MyTripFragModel>) entity.getData();
                mXRecyclerView.getAdapter().setData(0, mChoose);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int v_id = v.getId();
        if (v_id == R.id.tv_select_all) { // 全选
            // Toggles the indicator first, then applies the new state to every item.
            tvSelectAll.setSelected(!tvSelectAll.isSelected());
            resetState(tvSelectAll.isSelected());
        } else if (v_id == R.id.tv_next) {
            if (trips > 0) {
                showHint();
            }
        }
    }

    /**
     * 修改全选或取消全选的状态
     *
     * @param selector
     */
    private void resetState(boolean selector) {
        if (!EmptyUtils.isEmpty(mData)) {
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setSelector(selector);
            }
        }
        // Recounts totals after the flags change; this also recalculates the select-all indicator.
        resetData();
        mXRecyclerView.getAdapter().setData(0, mData);
    }

    private void resetData() {
        trips = 0;
        money = 0;
        if (mChoose == null) {
            mChoose = new ArrayList<>();
        }
        mChoose.clear();
        if (!EmptyUtils.isEmpty(mData)) {
            for (MyTripFragModel model : mData) {
                if (model.isSelector()) {
                    trips += 1;
                    // BigDecimal avoids binary rounding on each addition: 0.1 plus 0.2 yields 0.3
                    // here, where plain double addition yields 0.30000000000000004.
                    money = BigDecimal.valueOf(money).add(BigDecimal.valueOf(model.getMoney())).doubleValue();
                    mChoose.add(model);
                }
            }
            // Select-all shows as selected only when every item in a non-empty list is chosen: 3
            // of 3 selects it, 2 of 3 clears it. An empty mData leaves the indicator as it was.
            if (trips > 0 && trips >= mData.size()) {
                tvSelectAll.setSelected(true);
            } else {
                tvSelectAll.setSelected(false);
            }
        }
        // The next button is usable only when at least one trip is chosen, which matches the trips
        // > 0 check in onClick.
        if (trips > 0) {
            tvNext.setEnabled(true);
            tvNext.setSelected(true);
        } else {
            tvNext.setEnabled(false);
            tvNext.setSelected(false);
        }
        // For example, two chosen trips of 12.5 and 30 show "2个行程，共42.5元".
        tvMoney.setText(trips + "个行程，共" + money + "元");
    }

    /**
     * 提示，弹出框
     */
    private void showHint() {
        // The dialog is built once, but its texts are set on every call so the count and amount
        // shown match the latest resetData.
        if (hintDialog == null) {
            hintDialog = new SecondReturnHintDialog(this, this);
        }
        hintDialog.setTitle("提示");
        hintDialog.setLeftMsg("取消");
        hintDialog.setRightMsg("确定");
        hintDialog.setGravityTitle(Gravity.LEFT);
        hintDialog.setContent("您本次选择的待开票行程" + trips + "个，金额" + money + "元，请核对。");
        hintDialog.setGravity(Gravity.BOTTOM);
        hintDialog.setDialogBg(R.drawable.shape_rect_top_white);
        hintDialog.show();
    }


    @Override
    public void getTripList(List<MyTripFragModel> mData) {
        // This replaces the list and recomputes trips, money and mChoose from the new objects.
        this.mData = mData;
        resetData();
        mXRecyclerView.getAdapter().setData(0, this.mData);
    }

    @Override
    public void confirmDialog() {// 弹出框确认
        // mChoose is passed as it stands, so it has to match the current selection; onBackPressed
        // then closes this screen.
        WriteInvoiceActivity.startActivity(this, mChoose);
        onBackPressed();
    }

    @Override
    public void cancelDialog() {

    }
}
