/*
 * Shows one airport-rail order's details and, while the order is unpaid, a live payment countdown.
 * The order id and driver id come from the launching intent, and each onResume asks the presenter
 * to reload the order. The presenter hands the result back through setOrderInfo, which fills every
 * text view and, for status 0, starts a one-second countdown on mHandler. The runnable, the
 * expireSeconds/minute/second fields and the cached entity are shared state between setOrderInfo,
 * the ticks and the pay click. EventBus registration in onCreate is paired with unregistering in
 * onDestroy.
 */
package com.jaltarix.center_module.ui.airportRail.airportRailOrderDetails;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.event.MyEventEntity;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.MyTime;
import com.renvaren.base.utils.NumberUtils;
import com.renvaren.base.utils.YStringUtils;
import com.jaltarix.center_module.R;
import com.jaltarix.center_module.ui.aroundPlay.aroundPlayMyOrderFragment.tab1.holder.Tab1Holder;
import com.jaltarix.res_image.java_bean.AirportRailOrderDetailsEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for AirportRailOrderDetailsPresenter and as its own click listener; only the
 * pay button is wired to it.
 */
public class AirportRailOrderDetailsActivity extends BaseActivity<AirportRailOrderDetailsPresenter> implements AirportRailOrderDetailsView, View.OnClickListener {

    protected TextView tvAllMoney;
    protected TextView tvPay;
    protected TextView tvTitle;
    protected TextView tvOrderNum;
    protected TextView tvTime;
    protected ImageView viewLine;
    protected TextView tvEndAddress;
    protected TextView tvStartAddress;
    protected TextView tvZhandian;
    protected TextView tvMoneyPiaojia;
    protected TextView tvMoneyDiscount;
    protected TextView tvPayMoney;
    protected TextView tvCarType;
    protected TextView tvChengcheren;
    protected TextView tvHint;
    protected TextView tvOrderState;
    protected TextView tvRemarks;
    protected TextView tvStandbyContact;
    /**
     * Created with the no-argument constructor, so ticks run on the looper of the thread that
     * built the activity and may touch views directly.
     */
    private Handler mHandler = new Handler();
    /**
     * Order id from the intent extra "id"; every onResume reload passes it to the presenter.
     */
    private String id_2;
    /**
     * Only checked for being non-empty, to relabel status 1 orders in setOrderInfo.
     */
    private String driverId;
    /**
     * Last order received; stays null until a response arrives or if it carried null data, and
     * while null the pay button does nothing.
     */
    private AirportRailOrderDetailsEntity aroundPlayOrderDetailsEntity;

    @Override
    protected int getLayout() {
        return R.layout.activity_airportrail_order_details;
    }

    @Override
    protected AirportRailOrderDetailsPresenter createPresenter() {
        return new AirportRailOrderDetailsPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
        tvAllMoney = findViewById(R.id.tv_all_money);
        tvPay = findViewById(R.id.tv_pay);
        tvPay.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        tvOrderNum = findViewById(R.id.tv_order_num);
        tvTime = findViewById(R.id.tv_time);
        viewLine = findViewById(R.id.view_line);
        tvEndAddress = findViewById(R.id.tv_end_address);
        tvStartAddress = findViewById(R.id.tv_start_address);
        tvZhandian = findViewById(R.id.tv_zhandian);
        tvMoneyPiaojia = findViewById(R.id.tv_money_piaojia);
        tvMoneyDiscount = findViewById(R.id.tv_money_discount);
        tvPayMoney = findViewById(R.id.tv_pay_money);
        tvCarType = findViewById(R.id.tv_car_type);
        tvChengcheren = findViewById(R.id.tv_chengcheren);
        tvHint = findViewById(R.id.tv_hint);
        tvOrderState = findViewById(R.id.tv_order_state);
        tvRemarks = findViewById(R.id.tv_tips);
        tvStandbyContact = findViewById(R.id.tv_standbyContact);
    }

    @Override
    protected void initListener() {
        // The extras are read here and not in onCreate, so id_2 must already be set before
        // onResume requests the order.
        id_2 = getIntent().getStringExtra("id");
        driverId = getIntent().getStringExtra("driverId");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_pay) {
            if (aroundPlayOrderDetailsEntity != null) {
                // The pay screen is started by its fully qualified class name, so it needs no
                // compile-time dependency on it; it receives the amount payable, the order id and
                // the order number.
                mContext.startActivity(new Intent().setClassName(mContext, "com.jaltarix.networkcarcustomerandroid.ui.airportRail.airportRailOrderPay.AirportRailOrderPayActivity").putExtra("money", aroundPlayOrderDetailsEntity.getMoney()).putExtra("orderId", aroundPlayOrderDetailsEntity.getId()).putExtra("orderNo", aroundPlayOrderDetailsEntity.getOrderNo()));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes status and remaining seconds after returning from
        // the pay screen.
        mPresenter.getOrderInfo(id_2);
        if (mHandler != null) {
            // Drops any countdown tick still queued from an earlier setOrderInfo call, so stale
            // ticks do not keep running.
            mHandler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because registering a subscriber twice with EventBus throws.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册到事件
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick touches views or the entity after destruction.
        mHandler.removeCallbacks(runnable);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventEntity(MyEventEntity eventEntity) {
        eventEntity.getType();
    }

    @Override
    public void setOrderInfo(AirportRailOrderDetailsEntity aroundPlayOrderDetailsEntity) {
        // Stored before the null check, so a null result also clears the cached order and disables
        // the pay click.
        this.aroundPlayOrderDetailsEntity = aroundPlayOrderDetailsEntity;
        if (aroundPlayOrderDetailsEntity != null) {
            tvOrderNum.setText("订单编号    " + aroundPlayOrderDetailsEntity.getOrderNo());
            tvStartAddress.setText((YStringUtils.getReplaceNullStr(aroundPlayOrderDetailsEntity.getStartStation(), aroundPlayOrderDetailsEntity.getLineName())));
            tvEndAddress.setText((YStringUtils.getReplaceNullStr(aroundPlayOrderDetailsEntity.getEndStation(), aroundPlayOrderDetailsEntity.getLineName())));
            // A range "start~HH:mm" is shown only when an end time exists and differs from the
            // start time; otherwise the start time alone is shown.
            if (!TextUtils.isEmpty(aroundPlayOrderDetailsEntity.getSetOutEndTime()) && !TextUtils.equals(aroundPlayOrderDetailsEntity.getSetOutEndTime(), aroundPlayOrderDetailsEntity.getStartTime())) {
                tvTime.setText(MyTime.formatTimeInterval("yyyy-MM-dd HH:mm", aroundPlayOrderDetailsEntity.getStartTime(), "yyyy-MM-dd HH:mm", "HH:mm") + "~" + MyTime.getDataToDate("HH:mm", "yyyy-MM-dd HH:mm", aroundPlayOrderDetailsEntity.getSetOutEndTime()));
            } else {
                tvTime.setText(MyTime.formatTimeInterval("yyyy-MM-dd HH:mm", aroundPlayOrderDetailsEntity.getStartTime(), "yyyy-MM-dd HH:mm", "HH:mm"));
            }
            tvZhandian.setText("");
            tvMoneyPiaojia.setText("￥" + NumberUtils.getNewDoubleString(aroundPlayOrderDetailsEntity.getTotal(), 2));
            //整单优惠金额
            if (TextUtils.equals(NumberUtils.getNewDoubleString(aroundPlayOrderDetailsEntity.getCouponMoney(), 2), "0.00")) {
                tvMoneyDiscount.setText("￥" + NumberUtils.getNewDoubleString(aroundPlayOrderDetailsEntity.getCouponMoney(), 2));
            } else {
                tvMoneyDiscount.setText("-￥" + NumberUtils.getNewDoubleString(aroundPlayOrderDetailsEntity.getCouponMoney(), 2));
            }
            tvPayMoney.setText("￥" + NumberUtils.getNewDoubleString(aroundPlayOrderDetailsEntity.getMoney(), 2));
            // The bottom total repeats the formatted payable amount instead of formatting it
            // again.
            tvAllMoney.setText(tvPayMoney.getText().toString());
            tvCarType.setText(aroundPlayOrderDetailsEntity.getModelName() + " (" + aroundPlayOrderDetailsEntity.getModelInfo() + "座)");
            tvChengcheren.setText(aroundPlayOrderDetailsEntity.getContactPhone() + "·" + aroundPlayOrderDetailsEntity.getContactName());
            // Written only when both phone and name are present; otherwise the view keeps whatever
            // text the layout or an earlier load gave it.
            if (!TextUtils.isEmpty(aroundPlayOrderDetailsEntity.getStandbyContactPhone()) &&  !TextUtils.isEmpty(aroundPlayOrderDetailsEntity.getStandbyContact())) {
                tvStandbyContact.setText(aroundPlayOrderDetailsEntity.getStandbyContactPhone() + "·" + aroundPlayOrderDetailsEntity.getStandbyContact());
            }
            // Hidden by default so that every status except 0 shows no pay button.
            tvPay.setVisibility(View.INVISIBLE);
            if (aroundPlayOrderDetailsEntity.getStatus() == 0) {
                // Example: 125 seconds gives minute 2 and second 5, shown as "立即支付(2分5秒)"; 45
                // seconds gives minute 0, so the minutes part is dropped: "立即支付(45秒)".
                expireSeconds = aroundPlayOrderDetailsEntity.getExpireSeconds();
                minute = expireSeconds / 60;
                second = expireSeconds % 60;
                tvPay.setText("立即支付(" + (minute <= 0 ? "" : minute + "分") + second + "秒)");
                // The first tick fires one second later and decrements before redrawing, so 125 is
                // followed by 2分4秒.
                mHandler.postDelayed(runnable, 1000);
                tvPay.setVisibility(View.VISIBLE);
            }
            tvOrderState.setText(Tab1Holder.getStateStr(aroundPlayOrderDetailsEntity.getStatus()));
            // A status 1 order opened with a driver id replaces the generic label from Tab1Holder
            // with "待出行".
            if (aroundPlayOrderDetailsEntity.getStatus() == 1 && !TextUtils.isEmpty(driverId)) {
                tvOrderState.setText("待出行");
            }
            tvRemarks.setText(TextUtils.isEmpty(aroundPlayOrderDetailsEntity.getRemark()) ? "" : aroundPlayOrderDetailsEntity.getRemark());
        }
    }

    //倒计时
    protected int expireSeconds = 0;
    /**
     * minute and second are recomputed from expireSeconds before each redraw of the pay button.
     */
    private long minute = 0;
    private long second = 0;
    /**
     * Counts down once per second by posting itself again. From 1 it drops to 0, shows "0秒" and
     * posts once more. That next tick takes the else branch, hides the pay button, marks the order
     * "已过期" and sets the cached entity's status to 4.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (expireSeconds > 0) {
                expireSeconds--;
                minute = expireSeconds / 60;
                second = expireSeconds % 60;
                tvPay.setText("立即支付(" + (minute <= 0 ? "" : minute + "分") + second + "秒)");
                mHandler.postDelayed(this, 1000);
            } else {
                tvPay.setVisibility(View.INVISIBLE);
                tvOrderState.setText("已过期");
                // Relies on setOrderInfo having stored a non-null entity, which holds because only
                // that path posts the first tick.
                aroundPlayOrderDetailsEntity.setStatus(4);
            }
        }
    };
}
