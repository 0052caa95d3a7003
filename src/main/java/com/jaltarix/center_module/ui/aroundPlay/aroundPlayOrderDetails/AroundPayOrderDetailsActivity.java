/*
 * Shows one around-play order's details and, for an unpaid order, a pay button with a live
 * countdown. The order id comes from the "id" intent extra. The presenter reloads the order on
 * every onResume and passes it back through setOrderInfo. setOrderInfo fills the views and, when
 * status is 0, starts a once-per-second countdown on mHandler; when that reaches zero the button
 * is hidden and the order shows as expired. Tapping pay opens the payment screen with the loaded
 * order's money, id and number. The EventBus subscription lives from onCreate to onDestroy, and
 * onDestroy also cancels any pending countdown tick.
 */
package com.jaltarix.center_module.ui.aroundPlay.aroundPlayOrderDetails;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.event.MyEventEntity;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.MyTime;
import com.renvaren.base.utils.NumberUtils;
import com.jaltarix.center_module.R;
import com.jaltarix.center_module.ui.aroundPlay.aroundPlayMyOrderFragment.tab1.holder.Tab1Holder;
import com.jaltarix.res_image.java_bean.AroundPlayOrderDetailsEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AroundPayOrderDetailsActivity extends BaseActivity<AroundPayOrderDetailsPresenter> implements AroundPayOrderDetailsView, View.OnClickListener {
    protected TextView tvAllMoney;
    /**
     * Drives the countdown on the main looper. setOrderInfo and onDestroy remove pending ticks, so
     * repeated loads never leave two countdown chains running.
     */
    private Handler mHandler = new Handler();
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
    protected TextView tvChengcheren, tvStandbyContact;
    protected TextView tvHint;
    protected TextView tvOrderState;
    /**
     * Order id taken from the "id" extra and sent to the presenter on every resume.
     */
    private String id_2;
    /**
     * When non-empty, a status-1 order is relabelled "待出行" instead of the text Tab1Holder gives.
     */
    private String driverId;
    /**
     * Last order passed to setOrderInfo, possibly null. onClick does nothing while it is null, and
     * the countdown runnable writes status 4 into it on expiry.
     */
    private AroundPlayOrderDetailsEntity aroundPlayOrderDetailsEntity;

    @Override
    protected int getLayout() {
        return R.layout.activity_around_pay_order_details;
    }

    @Override
    protected AroundPayOrderDetailsPresenter createPresenter() {
        return new AroundPayOrderDetailsPresenter();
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
        tvStandbyContact = findViewById(R.id.tv_standbyContact);
        // Hidden until a loaded order has status 0.
        tvPay.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initListener() {
        id_2 = getIntent().getStringExtra("id");
        driverId = getIntent().getStringExtra("driverId");

    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_pay) {
            if (aroundPlayOrderDetailsEntity != null) {
                // The target activity is named by a string, so it is resolved only at runtime. It
                // receives the money, orderId and orderNo of the order currently held.
                mContext.startActivity(new Intent()
                        .setClassName(mContext,
                                "com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPayOrderPay.AroundPayOrderPayActivity")
                        .putExtra("money", aroundPlayOrderDetailsEntity.getMoney())
                        .putExtra("orderId", aroundPlayOrderDetailsEntity.getId())
                        .putExtra("orderNo", aroundPlayOrderDetailsEntity.getOrderNo()));
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the order every time the screen returns to the foreground, for example after
        // the payment screen. Each response restarts the countdown from the server's
        // expireSeconds.
        mPresenter.getOrderInfo(id_2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            // Drops the queued tick so the runnable cannot update views after the activity is
            // destroyed.
            mHandler.removeCallbacks(runnable);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventEntity(MyEventEntity messageEvent) {
        messageEvent.getType();
    }

    @Override
    public void setOrderInfo(AroundPlayOrderDetailsEntity aroundPlayOrderDetailsEntity) {
        // stop any countdown left over from an earlier load
        mHandler.removeCallbacks(runnable);
        // The presenter passes the response data as is, so the order may be null. In that case no
        // view changes and the countdown stays stopped.
        this.aroundPlayOrderDetailsEntity = aroundPlayOrderDetailsEntity;
        if (aroundPlayOrderDetailsEntity != null) {
            tvOrderNum.setText("订单编号    " + aroundPlayOrderDetailsEntity.getOrderNo());
            tvStartAddress.setText(aroundPlayOrderDetailsEntity.getStartStation());
            tvEndAddress.setText(aroundPlayOrderDetailsEntity.getEndStation());
            // A range is shown only when an end time exists and differs from the start. The start
            // is formatted by formatTimeInterval, then "~", then the end reduced to HH:mm.
            // Otherwise only the formatted start is shown.
            if (!TextUtils.isEmpty(aroundPlayOrderDetailsEntity.getSetOutEndTime()) && !TextUtils.equals(aroundPlayOrderDetailsEntity.getSetOutEndTime(), aroundPlayOrderDetailsEntity.getStartTime())) {
                tvTime.setText(MyTime.formatTimeInterval("yyyy-MM-dd HH:mm", aroundPlayOrderDetailsEntity.getStartTime(), "yyyy-MM-dd HH:mm", "HH:mm") + "~" + MyTime.getDataToDate("HH:mm", "yyyy-MM-dd HH:mm", aroundPlayOrderDetailsEntity.getSetOutEndTime()));
            } else {
                tvTime.setText(MyTime.formatTimeInterval("yyyy-MM-dd HH:mm", aroundPlayOrderDetailsEntity.getStartTime(), "yyyy-MM-dd HH:mm", "HH:mm"));
            }
            // Non-empty scenic names are appended with a trailing "、". For names A, (empty), B
            // this builds "A、B、", and the last character is trimmed below to give "A、B".
            String scenicName = "";
            if (!EmptyUtils.isEmpty(aroundPlayOrderDetailsEntity.getScenicSpotList())) {
                for (AroundPlayOrderDetailsEntity.ScenicSpotList listBean : aroundPlayOrderDetailsEntity.getScenicSpotList()) {
                    if (!TextUtils.isEmpty(listBean.getScenicName())) {
                        scenicName += listBean.getScenicName() + "、";
                    }
                }
            }

            // The guard is needed because substring on an empty string would get end index -1 and
            // throw.
            if (!TextUtils.isEmpty(scenicName)) {
                scenicName = scenicName.substring(0, scenicName.length() - 1);
            }
            tvZhandian.setText(scenicName);
            tvMoneyPiaojia.setText("￥" + NumberUtils.getNewDoubleString(aroundPlayOrderDetailsEntity.getTotal(), 2));

            // A zero coupon is shown without a minus sign. A coupon that formats to "0.00" shows
            // "￥0.00", while 5 shows "-￥5.00".
            if (TextUtils.equals(NumberUtils.getNewDoubleString(aroundPlayOrderDetailsEntity.getCouponMoney(), 2), "0.00")) {
                tvMoneyDiscount.setText("￥" + NumberUtils.getNewDoubleString(aroundPlayOrderDetailsEntity.getCouponMoney(), 2));
            } else {
                tvMoneyDiscount.setText("-￥" + NumberUtils.getNewDoubleString(aroundPlayOrderDetailsEntity.getCouponMoney(), 2));
            }
            tvPayMoney.setText("￥" + NumberUtils.getNewDoubleString(aroundPlayOrderDetailsEntity.getMoney(), 2));
            // The bottom total copies the pay-amount text, so both always match.
            tvAllMoney.setText(tvPayMoney.getText().toString());
            tvCarType.setText(aroundPlayOrderDetailsEntity.getModel() + " (" + aroundPlayOrderDetailsEntity.getSeatNum() + "座)");
            tvChengcheren.setText(aroundPlayOrderDetailsEntity.getContactPhone() + "·" + aroundPlayOrderDetailsEntity.getContactName());
            // Set only when both the phone and the name are present. Otherwise the view keeps
            // whatever text it already had.
            if (!TextUtils.isEmpty(aroundPlayOrderDetailsEntity.getStandbyContactPhone()) && !TextUtils.isEmpty(aroundPlayOrderDetailsEntity.getStandbyContact())) {
                tvStandbyContact.setText(aroundPlayOrderDetailsEntity.getStandbyContactPhone() + "·" + aroundPlayOrderDetailsEntity.getStandbyContact());
            }
            // Reset before the status check so that reloading an order that is no longer pending
            // hides a button shown by an earlier load.
            tvPay.setVisibility(View.INVISIBLE);
            tvOrderState.setText(Tab1Holder.getStateStr(aroundPlayOrderDetailsEntity.getStatus()));


            // The seconds are split for display. With 125, minute=2 and second=5, giving
            // "立即支付(2分5秒)". With 45 the minute part is left out, giving "立即支付(45秒)". The first
            // decrement happens one second later.
            if (aroundPlayOrderDetailsEntity.getStatus() == 0) {//去支付
                expireSeconds = aroundPlayOrderDetailsEntity.getExpireSeconds();
                minute = expireSeconds / 60;
                second = expireSeconds % 60;
                tvPay.setText("立即支付(" + (minute > 0 ? (minute + "分") : "") + second + "秒)");
                mHandler.postDelayed(runnable, 1000);
                tvPay.setVisibility(View.VISIBLE);
            } else {
                if (aroundPlayOrderDetailsEntity.getStatus() == 1 && !TextUtils.isEmpty(driverId)) {
                    tvOrderState.setText("待出行");
                }
                // Hidden for every non-zero status; nothing in this class makes it visible again.
                tvHint.setVisibility(View.INVISIBLE);
            }

        }

    }


    /**
     * Countdown state shared by setOrderInfo and the runnable, both running on the main thread.
     * setOrderInfo sets it from the server, and the runnable decrements it.
     */
    protected int expireSeconds = 0;
    private long minute = 0;
    private long second = 0;
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Each tick subtracts one second, redraws the label and posts itself again. At zero or
            // below it stops reposting, hides the button, shows "已过期" and marks the held order as
            // status 4. A start value of 0 therefore expires on the first tick.
            if (expireSeconds > 0) {
                expireSeconds--;
                minute = expireSeconds / 60;
                second = expireSeconds % 60;
                tvPay.setText("立即支付(" + (minute > 0 ? (minute + "分") : "") + second + "秒)");
                mHandler.postDelayed(this, 1000);
            } else {
                tvPay.setVisibility(View.INVISIBLE);
                tvOrderState.setText("已过期");
                // Changes only the in-memory order; the next onResume reload replaces it with
                // server data.
                aroundPlayOrderDetailsEntity.setStatus(4);

            }
        }
    };
}
